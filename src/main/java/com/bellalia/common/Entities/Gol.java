/*
 * Holds one goal of a match as mutable fields, filled by Partidos.getDetallePartido from one
 * semicolon-separated line of the stored goals text.
 */
package com.bellalia.common.Entities;

public class Gol {
	
	private int Minuto;
	private String Jugador;
	private String Equipo;
	private String TipoDeGol;
	private String Periodo;
	private String Escudo;
	
	/**
	 * Starts every field at 0 or an empty string, so getters return non-null values until a setter
	 * is given null.
	 */
	public Gol(){
		this.Minuto = 0 ;
		this.Jugador= "";
		this.Equipo = "";
		this.TipoDeGol = "";
		this.Periodo = "";
		this.Escudo = "";
	}

	public String getEscudo() {
		return Escudo;
	}

	public void setEscudo(String escudo) {
		Escudo = escudo;
	}

	public int getMinuto() {
		return Minuto;
	}

	public void setMinuto(int minuto) {
		Minuto = minuto;
	}

	public String getJugador() {
		return Jugador;
	}

	public void setJugador(String jugador) {
		Jugador = jugador;
	}

	public String getEquipo() {
		return Equipo;
	}

	public void setEquipo(String equipo) {
		Equipo = equipo;
	}

	public String getTipoDeGol() {
		return TipoDeGol;
	}

	public void setTipoDeGol(String tipoDeGol) {
		TipoDeGol = tipoDeGol;
	}

	public String getPeriodo() {
		return Periodo;
	}

	public void setPeriodo(String periodo) {
		Periodo = periodo;
	}
		

}
