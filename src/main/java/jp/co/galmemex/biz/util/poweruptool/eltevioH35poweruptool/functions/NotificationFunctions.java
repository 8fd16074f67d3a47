/*
 * Empty class with no members; MainService still adds it to the function store.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions;

public class NotificationFunctions {
}
