/*
 * Mutable holder for four PIN pad prompt strings, each read and written through a matching getter
 * and setter. No field has a default, so a getter returns null until its setter runs. Nothing is
 * validated, so empty or null text is stored as given.
 */
package com.sunmi.api.bean;

public class PinPadTextConfig {

    /**
     * Confirm text
     */
    private String confirm;

    /**
     * Input Pin
     */
    private String inputPin;

    /**
     * Input offline pin
     */
    private String inputOfflinePin;

    /**
     * Re-enter the offline pin
     */
    private String reinputOfflinePinFormat;

    /**
     * Returns null if setConfirm was never called.
     */
    public String getConfirm() {
        return confirm;
    }

    public String getInputPin() {
        return inputPin;
    }

    public String getInputOfflinePin() {
        return inputOfflinePin;
    }

    public String getReinputOfflinePinFormat() {
        return reinputOfflinePinFormat;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setInputPin(String inputPin) {
        this.inputPin = inputPin;
    }

    public void setInputOfflinePin(String inputOfflinePin) {
        this.inputOfflinePin = inputOfflinePin;
    }

    /**
     * The value is stored as passed; nothing here fills it in or checks it as a format pattern.
     */
    public void setReinputOfflinePinFormat(String reinputOfflinePinFormat) {
        this.reinputOfflinePinFormat = reinputOfflinePinFormat;
    }
}
