/*
 * Holds one match as mutable fields: team names and crests, goals and penalty goals for each side,
 * referee, state text, kickoff time, venue, a broadcast link, an id and an optional goal list.
 * Partidos fills it from 15 comma-separated fields, and only its detail path, getDetallePartido,
 * attaches goals.
 */
package com.bellalia.common.Entities;

import java.util.ArrayList;
import java.util.Date;

public class Partido {
	private String  Equipo1;
	private String  Equipo2;
	private int     GolesEquipo1;
	private int 	GolesEquipo2;
	private int 	PenalesEquipo1;
	private int 	PenalesEquipo2;
	private String  Arbitro;
	private String  Estado;
	/**
	 * Not set by the constructor, so it stays null until setDiaHora; Partidos sets it from
	 * ConvertToDate, which falls back to the current time when parsing fails.
	 */
	private Date    DiaHora;
	/**
	 * Boxed flag; Partidos sets it true when the eighth field is anything other than "0".
	 */
	private Boolean Penales;
	private String  LinkTransmision;
	private String  Estadio;
	private String  EscudoEquipo1;
	private String  EscudoEquipo2;
	private int IdPartido;
	/**
	 * Null until setGoles; matches built by Partidos.getData keep it null, while getDetallePartido
	 * usually sets a list, possibly empty.
	 */
	private ArrayList<Gol> Goles;
	

	/**
	 * Every field except DiaHora and Goles gets an empty string, zero or false, so those two are
	 * the only getters that can return null on a fresh object.
	 */
	public Partido(){
		this.Equipo1             = "";
		this.Equipo2             = "";
		this.GolesEquipo1        = 0;
		this.GolesEquipo2        = 0;
		this.PenalesEquipo1      = 0;
		this.PenalesEquipo2      = 0;
		this.Arbitro             = "";
		this.Estado              = "";
		this.Penales             = false;
		this.LinkTransmision     = "";
		this.Estadio             = "";
		this.EscudoEquipo1       = "";
		this.EscudoEquipo2       = "";
		this.IdPartido           = 0;
		this.Goles               = null;
	}

	public String getEquipo1() {
		return Equipo1;
	}

	public String getEquipo2() {
		return Equipo2;
	}

	public int getGolesEquipo1() {
		return GolesEquipo1;
	}

	public int getGolesEquipo2() {
		return GolesEquipo2;
	}

	public int getPenalesEquipo1() {
		return PenalesEquipo1;
	}

	public int getPenalesEquipo2() {
		return PenalesEquipo2;
	}

	public String getArbitro() {
		return Arbitro;
	}

	public String getEstado() {
		return Estado;
	}

	public Date getDiaHora() {
		return this.DiaHora ;
	}

	public Boolean getPenales() {
		return Penales;
	}

	public String getLinkTransmision() {
		return LinkTransmision;
	}

	public String getEstadio() {
		return Estadio;
	}

	public void setEquipo1(String equipo1) {
		Equipo1 = equipo1;
	}

	public void setEquipo2(String equipo2) {
		Equipo2 = equipo2;
	}

	public void setGolesEquipo1(int golesEquipo1) {
		GolesEquipo1 = golesEquipo1;
	}

	public void setGolesEquipo2(int golesEquipo2) {
		GolesEquipo2 = golesEquipo2;
	}

	public void setPenalesEquipo1(int penalesEquipo1) {
		PenalesEquipo1 = penalesEquipo1;
	}

	public void setPenalesEquipo2(int penalesEquipo2) {
		PenalesEquipo2 = penalesEquipo2;
	}

	public void setArbitro(String arbitro) {
		Arbitro = arbitro;
	}

	public void setEstado(String estado) {
		Estado = estado;
	}

	public void setDiaHora(Date diaHora) {
		this.DiaHora = diaHora;
	}

	public void setPenales(Boolean penales) {
		Penales = penales;
	}

	public void setLinkTransmision(String linkTransmision) {
		LinkTransmision = linkTransmision;
	}

	public void setEstadio(String estadio) {
		Estadio = estadio;
	}

	public String getEscudoEquipo1() {
		return EscudoEquipo1;
	}

	public void setEscudoEquipo1(String escudoEquipo1) {
		EscudoEquipo1 = escudoEquipo1;
	}

	public String getEscudoEquipo2() {
		return EscudoEquipo2;
	}

	public void setEscudoEquipo2(String escudoEquipo2) {
		EscudoEquipo2 = escudoEquipo2;
	}

	public int getIdPartido() {
		return IdPartido;
	}

	public void setIdPartido(int idPartido) {
		IdPartido = idPartido;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this match.
	 */
	public ArrayList<Gol> getGoles() {
		return Goles;
	}

	public void setGoles(ArrayList<Gol> goles) {
		Goles = goles;
	}	
}
