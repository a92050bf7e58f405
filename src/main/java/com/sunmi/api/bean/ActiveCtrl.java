/*
 * Holds card activation options chosen through a Builder and packs them into one int control code.
 * The constants give the allowed value of each option, and every option defaults to 0 when it is
 * not set.
 */
package com.sunmi.api.bean;

public final class ActiveCtrl {
    /**
     * The VCC values 0 to 2 fit in bits 0 and 1 of the control code.
     */
    public static final byte VCC_3000mV = 0;
    public static final byte VCC_1800mV = 1;
    public static final byte VCC_5000mV = 2;
    /**
     * The speed goes into bit 2, PPS into bit 3, ICC mode into bit 4 and T=1 selection into bit 5.
     */
    public static final byte SPD_1X = 0;
    public static final byte SPD_4X = 1;
    public static final byte PPS_UNSUPPORT = 0;
    public static final byte PPS_SUPPORT = 1;
    public static final byte ICC_ISO = 0;
    public static final byte ICC_EMV = 1;
    public static final byte T1_UNSUPPORT = 0;
    public static final byte T1_SUPPORT = 1;

    /// <summary>
    /// Vcc option	
    /// </summary>
    private byte mVcc;
    /// <summary>
    /// Spd option	
    /// </summary>
    private byte mSpd;
    /// <summary>
    /// Support automatic pps	
    /// </summary>
    private byte mPps;
    /// <summary>
    /// ICC options 
    /// </summary>    
    private byte mIcc;
    /// <summary>
    /// T=0:T=0 T=1:T=1
    /// </summary>
    private byte mProtocolSelect;
    

    private ActiveCtrl(Builder builder) {
        this.mVcc = builder.vcc;
        this.mSpd = builder.spd;
        this.mPps = builder.pps;
        this.mIcc = builder.icc;
        this.mProtocolSelect = builder.protocolSelect;
    }

    public static class Builder {
        private byte vcc;
        private byte spd;
        private byte pps;
        private byte icc;
        private byte protocolSelect;

        public Builder() {
        }

        public Builder vcc(byte vcc) {
            this.vcc = vcc;
            return this;
        }

        public Builder spd(byte spd) {
            this.spd = spd;
            return this;
        }

        public Builder pps(byte pps) {
            this.pps = pps;
            return this;
        }

        public Builder icc(byte icc) {
            this.icc = icc;
            return this;
        }

        public Builder protocolSelect(byte protocolSelect) {
            this.protocolSelect = protocolSelect;
            return this;
        }

        public ActiveCtrl build() {
            return new ActiveCtrl(this);
        }

    }
    
        /**
         * Options are ORed at fixed shifts. Example: 1800mV(1), 4X(1), PPS(1), EMV(1) and T=1(1)
         * give 1|4|8|16|32 = 61 (0x3D), while all defaults give 0. A value wider than its field
         * spills into the next one, so a vcc of 4 sets the speed bit. Bytes are sign-extended, so
         * a negative option sets high bits.
         */
        public int getCtrlCode() {
        return (this.mVcc) | (this.mSpd << 2) | (this.mPps << 3) | (this.mIcc << 4) | (this.mProtocolSelect << 5);
    }
}
