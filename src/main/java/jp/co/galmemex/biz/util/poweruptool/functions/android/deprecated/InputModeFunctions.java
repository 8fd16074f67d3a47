/*
 * An empty class with no @Invocable method, so FunctionStore.add registers no function from it.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android.deprecated;

public class InputModeFunctions {
}
