package com.sunmi.api.bean;

/**
 * Fields are public, so callers may bypass the setters, and no setter checks its range; all values
 * are 0 until set.
 */
public final class PrinterConfig {
   public int mAutoCutMode;
   public int mAutoCutWidth;
   public int mLabelMode;
   public int mGrayLevel;

    /**
     * Set auto cut mode
     *
     * @param autoCutMode
     */
    public void setAutoCutMode(int autoCutMode){
        this.mAutoCutMode = autoCutMode;
    }

    /**
     * Get auto cut mode
     */
    public int getAutoCutMode(){
       return  this.mAutoCutMode;
    }

    /**
     * Set Autocutwidth
     * @param autoCutWidth
     */
    public void setAutoCutWidth(int autoCutWidth){
        this.mAutoCutWidth = autoCutWidth;
    }

    /**
     * get autocut width
     */
    public int getAutoCutWidth(){
        return  this.mAutoCutWidth;
    }

    /**
     * Set labelmode(int index)
     * @param labelMode
     */
    public void setLabelMode(int labelMode){
        this.mLabelMode = labelMode;
    }

    /**
     * Get labelmode(int index)
     */
    public int getmLabelMode(){
        // The getter names getmLabelMode and getmGrayLevel keep the m prefix and do not match
        // their setters; renaming them breaks existing callers.
        return  this.mLabelMode;
    }

    /**
     * Set graylevel(int index)
     * @param grayLevel
     */
    public void setGrayLevel(int grayLevel){
        this.mGrayLevel = grayLevel;
    }

    /**
     * get graylevel(int index)
     */
    public int getmGrayLevel(){
        return  this.mGrayLevel;
    }
}
