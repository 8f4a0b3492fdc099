/*
 * Holds a sign count, the account's integral, the integral already exchanged and a signIn flag,
 * each with a getter and setter.
 */
package com.cylezo.ztlt.model.entity.project.portal;

public class EveryDaySignedEntity {

    /**
     * The int fields read 0 and signIn reads false until their setters run, so a fresh instance
     * cannot be told apart from genuine zero or false values.
     */
    private int signCount;
    private int accountIntegral;
    private int alreadyExchangeIntegral;
    private boolean signIn;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getAccountIntegral() {
        return accountIntegral;
    }

    public void setAccountIntegral(int accountIntegral) {
        this.accountIntegral = accountIntegral;
    }

    public int getAlreadyExchangeIntegral() {
        return alreadyExchangeIntegral;
    }

    public void setAlreadyExchangeIntegral(int alreadyExchangeIntegral) {
        this.alreadyExchangeIntegral = alreadyExchangeIntegral;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }
}
