/*
 * Holds two parameterless @Invocable methods, named for reboot and shutdown, whose bodies do
 * nothing when invoked.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool.functions;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

public class PowerControlFunctions {

	/**
	 * システムリブーツを行う
	 */
	@Invocable
	public void systemReboot(){
		
	}

	/**
	 * システムシャットダウンを行う
	 */
	@Invocable
	public void systemShutdown(){
		
	}
}
