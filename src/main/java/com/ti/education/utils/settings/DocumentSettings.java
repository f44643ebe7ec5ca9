/*
 * Holds eight integer display and calculation settings for a document as a plain serializable
 * value object. Callers either pass every value to the full constructor, or start from the
 * no-argument constructor and fill fields through the setters. Nothing is validated or derived;
 * each getter returns exactly what was last stored.
 */
package com.ti.education.utils.settings;

import java.io.Serializable;

public class DocumentSettings implements Serializable {

    /**
     * Kept fixed so that adding or removing fields does not by itself make streams written earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every setting is a bare int code; any value, including negative ones, is accepted.
     */
    private int displayDigits;
    private int angle ;
    private int exponentialFormat ;
    private int complexFormat ;
    private int exactOrApproximate ;
    private int vectorFormat ;
    private int base;
    private int unitSystem ;

    /**
     * All eight parameters are ints, so swapping two arguments still compiles and silently stores
     * the wrong setting.
     */
    public DocumentSettings(int displayDigits, int angle, int exponentialFormat, int complexFormat,
            int exactOrApproximate, int vectorFormat, int base, int unitSystem) {
        super();
        this.displayDigits = displayDigits;
        this.angle = angle;
        this.exponentialFormat = exponentialFormat;
        this.complexFormat = complexFormat;
        this.exactOrApproximate = exactOrApproximate;
        this.vectorFormat = vectorFormat;
        this.base = base;
        this.unitSystem = unitSystem;
    }

    /**
     * Leaves every field at 0 until a setter assigns it.
     */
    public DocumentSettings() {

    }

    public int getDisplayDigits() {
        return displayDigits;
    }

    /**
     * Each setter overwrites the field directly, with no range check.
     */
    public void setDisplayDigits(int displayDigits) {
        this.displayDigits = displayDigits;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getExponentialFormat() {
        return exponentialFormat;
    }

    public void setExponentialFormat(int exponentialFormat) {
        this.exponentialFormat = exponentialFormat;
    }

    public int getComplexFormat() {
        return complexFormat;
    }

    public void setComplexFormat(int complexFormat) {
        this.complexFormat = complexFormat;
    }

    public int getExactOrApproximate() {
        return exactOrApproximate;
    }

    public void setExactOrApproximate(int exactOrApproximate) {
        this.exactOrApproximate = exactOrApproximate;
    }

    public int getVectorFormat() {
        return vectorFormat;
    }

    public void setVectorFormat(int vectorFormat) {
        this.vectorFormat = vectorFormat;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }
}
