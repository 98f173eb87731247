/*
 * Sends a logout request that carries only the token, and ignores the outcome.
 */
package com.briletro.sdk.controller;

public class LogoutController extends BaseController {


    @Override
    public void onAPIsuccess() {

    }

    @Override
    public void onAPIFailed(String errorMessage) {

    }

    @Override
    public void execute() {
        getService().logout(token).enqueue(callback);
    }

}
