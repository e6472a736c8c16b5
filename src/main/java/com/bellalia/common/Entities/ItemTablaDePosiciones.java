/*
 * Holds one row of a standings table as mutable fields, filled by TablaDePosiciones.getData from a
 * comma-separated line; the crest comes from the last field of that line even though it is
 * declared first here.
 */
package com.bellalia.common.Entities;

public class ItemTablaDePosiciones {
	
	private String Escudo;
	public String getEscudo() {
		return Escudo;
	}

	public void setEscudo(String escudo) {
		Escudo = escudo;
	}

	public String getEquipo() {
		return Equipo;
	}

	public void setEquipo(String equipo) {
		Equipo = equipo;
	}

	public int getPuntos() {
		return Puntos;
	}

	public void setPuntos(int puntos) {
		Puntos = puntos;
	}

	public int getPj() {
		return Pj;
	}

	public void setPj(int pj) {
		Pj = pj;
	}

	public int getPg() {
		return Pg;
	}

	public void setPg(int pg) {
		Pg = pg;
	}

	public int getPe() {
		return Pe;
	}

	public void setPe(int pe) {
		Pe = pe;
	}

	public int getPp() {
		return Pp;
	}

	public void setPp(int pp) {
		Pp = pp;
	}

	public int getGf() {
		return Gf;
	}

	public void setGf(int gf) {
		Gf = gf;
	}

	public int getGc() {
		return Gc;
	}

	public void setGc(int gc) {
		Gc = gc;
	}

	private String Equipo;
	private int    Puntos;
	private int    Pj; 
	private int    Pg; 
	private int    Pe; 
	private int    Pp; 
	private int    Gf; 
	private int    Gc; 
	
	/**
	 * Starts strings empty and every counter at zero, so an unset row has empty text and zero
	 * values rather than nulls.
	 */
	public ItemTablaDePosiciones (){
		this.Escudo = "";
		this.Equipo = "";
		this.Puntos = 0;
		this.Pj = 0;
		this.Pg = 0;
		this.Pe = 0;
		this.Pp = 0;
		this.Gf = 0;
		this.Gc = 0;
	}
}
