/*
 * Listener for the init request; both handlers have empty bodies, so responses and errors have no
 * effect.
 */
package com.lanvorio.sdk;

import com.lanvorio.sdk.common.http.IThirdHttpListener;

final class InitResponseListener implements IThirdHttpListener {

	final InitRequestTask parentTask;
	
	InitResponseListener(InitRequestTask task) {
		this.parentTask = task;
	}
	
	@Override
	public void onResponse(Object response) {
		
	}

	@Override
	public void onError(Exception error) {
		
	}
}
