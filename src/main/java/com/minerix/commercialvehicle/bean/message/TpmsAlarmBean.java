/*
 * Holds five numeric values and one string with plain accessors. The numeric fields are
 * primitives, so unset ones read as 0 or 0.0f rather than null, while Data reads as null until it
 * is set.
 */
package com.minerix.commercialvehicle.bean.message;

public class TpmsAlarmBean {

	private int Axis;
	private int No;
	private int FUN;
	private float P;
	private int C;
	private String Data;

	public int getAxis() {
		return Axis;
	}

	public void setAxis(int axis) {
		Axis = axis;
	}

	public int getNo() {
		return No;
	}

	public void setNo(int no) {
		No = no;
	}

	public int getFUN() {
		return FUN;
	}

	public void setFUN(int FUN) {
		this.FUN = FUN;
	}

	public float getP() {
		return P;
	}

	public void setP(float p) {
		P = p;
	}

	public int getC() {
		return C;
	}

	public void setC(int c) {
		C = c;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
}
