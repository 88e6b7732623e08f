/*
 * A 3x3 float matrix stored row-major in nine floats, with copy-on-read access. It supports
 * in-place multiplication and a fast inverse that is valid only for scale-plus-translate matrices.
 * The matrix can be debug-printed to standard output.
 */
package com.galmedex.thermalprint.utils;

public class Matrix3 {
    /** length=9 */
    private float[] data;

    public Matrix3() {
        // A new matrix starts all zeros, not identity.
        data = new float[9];
    }

    public Matrix3(float[] values) {
        this();
        setValues(values);
    }

    public void setValues(float[] values) {
        // Copies values.length entries from the start: fewer than nine leaves the rest unchanged,
        // and more than nine throws ArrayIndexOutOfBoundsException.
        int i = values.length;
        int j = 0;
        while (j < i) {
            this.data[j] = values[j];
            j += 1;
        }
    }

    /**
     * Returns a fresh nine-element copy, so callers cannot change the internal array.
     */
    public float[] getValues() {
        float[] result = new float[9];
        System.arraycopy(this.data, 0, result, 0, 9);
        return result;
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

  /*
     a0   a1  a2       beta0  beta1  beta2
     a3   a4  a5                beta3  beta4  beta5
     a6   a7  a8                beta6  beta7  beta8
   */
    public void multiply(Matrix3 other) {
        // Both operands are copied first, so overwriting data does not disturb later terms; this
        // also makes a.multiply(a) square the matrix correctly. The result is this times other,
        // with this on the left.
        float[] left = copy().getValues();
        float[] right = other.copy().getValues();
        // 当前矩阵左乘 other：结果的每个元素为当前矩阵的行与 other 的列的点积
        this.data[0] = (left[0] * right[0] + left[1] * right[3] + left[2] *
                right[6]);
        this.data[1] = (left[0] * right[1] + left[1] * right[4] + left[2] *
                right[7]);
        this.data[2] = (left[0] * right[2] + left[1] * right[5] + left[2] *
                right[8]);
        this.data[3] = (left[3] * right[0] + left[4] * right[3] + left[5] *
                right[6]);
        this.data[4] = (left[3] * right[1] + left[4] * right[4] + left[5] *
                right[7]);
        this.data[5] = (left[3] * right[2] + left[4] * right[5] + left[5] *
                right[8]);
        this.data[6] = (left[6] * right[0] + left[7] * right[3] + left[8] *
                right[6]);
        this.data[7] = (left[6] * right[1] + left[7] * right[4] + left[8] *
                right[7]);
        this.data[8] = (left[6] * right[2] + left[7] * right[5] + left[8] *
                right[8]);
    }

    // 仅适用于只含缩放和平移的矩阵（无旋转、错切）
    public Matrix3 inverseMatrix() {
        // Scale in 0 and 4 and translation in 2 and 5 are inverted directly: scale 2 and translate
        // 10 give scale 0.5 and translate -5. A zero scale yields infinite float entries, not an
        // exception.
        float[] values = copy().getValues();
        // 缩放系数
        float scaleX = values[0];
        float scaleY = values[4];
        values[0] = (1.0F / scaleX);
        values[1] = 0.0F;
        values[2] = (-1.0F * this.data[2] / scaleX);
        values[3] = 0.0F;
        values[4] = (1.0F / scaleY);
        values[5] = (-1.0F * this.data[5] / scaleY);
        values[6] = 0.0F;
        values[7] = 0.0F;
        values[8] = 1.0F;
        return new Matrix3(values);
    }

    /**
     * Prints the three rows to standard output, with the first row prefixed for visibility in
     * logs.
     */
    public void println() {
        System.out.println("data--->" + this.data[0] + "  " + this.data[1] + "  " + this.data[2]);
        System.out.println("              " + this.data[3] + "  " + this.data[4] + "  " + this.data[5]);
        System.out.println("              " + this.data[6] + "  " + this.data[7] + "  " + this.data[8]);
    }
}
