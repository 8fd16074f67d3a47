package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Caller;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the function sets. Each public method marked @Invocable is registered under its name; a
 * later set with the same name replaces the earlier method.
 */
public final class FunctionStore implements Disposable {

	private final InvokingThreadResolver mThreadResolver;

	private final List<Object> mFunctionSets = new ArrayList<>();
	private final Map<String, Method> mMethods = new HashMap<>();
	private final Map<String, Object> mTargets = new HashMap<>();

	public FunctionStore(Context context, InvokingThreadResolver threadResolver) {
		mThreadResolver = threadResolver;
	}

	/**
	 * Registers the set's public @Invocable methods.
	 * @return this store, so that calls can be chained
	 */
	public FunctionStore add(Object functionSet) {
		mFunctionSets.add(functionSet);
		for (Method method : functionSet.getClass().getMethods()) {
			if (method.isAnnotationPresent(Invocable.class)) {
				mMethods.put(method.getName(), method);
				mTargets.put(method.getName(), functionSet);
			}
		}
		return this;
	}

	/**
	 * Runs the named function with the JSON arguments on the thread its annotation names.
	 * @return the JSON text of a one-element array holding the return value ([null] for void)
	 * @throws ExecutionException with the function's own exception as its cause
	 */
	public String invoke(String name, JSONArray params) throws JSONException, ExecutionException, InterruptedException {
		Method method = mMethods.get(name);
		if (method == null) {
			throw new IllegalArgumentException("function '" + name + "' is not defined.");
		}
		Class<?>[] types = method.getParameterTypes();
		if (params.length() != types.length) {
			throw new IllegalArgumentException("function '" + name + "' takes " + types.length + " parameters.");
		}
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i] == int.class) {
				args[i] = params.getInt(i);
			} else if (types[i] == boolean.class) {
				args[i] = params.getBoolean(i);
			} else if (types[i] == String.class) {
				args[i] = params.getString(i);
			} else {
				args[i] = params.get(i);
			}
		}
		Object target = mTargets.get(name);
		Object result = Caller.call(mThreadResolver.getInvokingThreadHandler(method.getAnnotation(Invocable.class).thread()), () -> {
			try {
				return method.invoke(target, args);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof Exception) {
					throw (Exception) e.getCause();
				}
				throw e;
			}
		});
		return new JSONArray().put(result == null ? JSONObject.NULL : result).toString();
	}

	@Override
	public void dispose() {
		for (Object functionSet : mFunctionSets) {
			if (functionSet instanceof Disposable) {
				((Disposable) functionSet).dispose();
			}
		}
	}
}
