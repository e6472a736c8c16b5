/*
 * Holds one scorer's name, team, goal count and crest key as plain fields with getters and setters
 * and no checks of its own.
 */
package com.bellalia.common.Entities;

/**
 * One scorer, filled by Goleadores from a ';' line in the order nombre;equipo;goles;escudo.
 */
public class Goleador {

	private String NombreCompleto;
	private String Equipo;
	private int Goles;
	/**
	 * Crest key in the same form as the keys of ConstValues.ESCUDOS, for example "river".
	 */
	private String Escudo;

	/**
	 * Strings start at "" and goals at 0, so no getter returns null unless a setter stored one.
	 */
	public Goleador(){
		this.NombreCompleto = "";
		this.Equipo = "";
		this.Goles = 0;
		this.Escudo = "";
	}

	public String getNombreCompleto() {
		return NombreCompleto;
	}

	public void setNombreCompleto(String nombreCompleto) {
		NombreCompleto = nombreCompleto;
	}

	public String getEquipo() {
		return Equipo;
	}

	public void setEquipo(String equipo) {
		Equipo = equipo;
	}

	public int getGoles() {
		return Goles;
	}

	public void setGoles(int goles) {
		Goles = goles;
	}

	public String getEscudo() {
		return Escudo;
	}

	public void setEscudo(String escudo) {
		Escudo = escudo;
	}
}
