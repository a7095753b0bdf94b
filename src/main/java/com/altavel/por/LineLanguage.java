/*
 * Holds a row's flag drawable, its country name and the boolean marcado, each set once by the
 * constructor; only flag and name have getters.
 */
package com.altavel.por;

import android.graphics.drawable.Drawable;

/**
 * One row of the native-language list: the flag and the language's name.
 */
public class LineLanguage {

	private Drawable flag;
	private String nombrepais;
	private boolean marcado;

	public LineLanguage(Drawable flag, String nombrepais, boolean marcado) {
		this.flag = flag;
		this.nombrepais = nombrepais;
		this.marcado = marcado;
	}

	public Drawable getFlag() {
		return flag;
	}

	public String getNombrepais() {
		return nombrepais;
	}
}
