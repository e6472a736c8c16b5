/*
 * Plain holder of one news item's time, title, description, link, source and read flag, with
 * getters and setters only.
 */
package com.bellalia.rssservice_library;

import java.util.Date;

/**
 * One news item, filled by NewsList from a NEWS row.
 */
public class News {
	/**
	 * Null until set; AdapterNews then shows an empty date, as AdaptersTest checks.
	 */
	private Date FechaHora;
	private String Titulo;
	private String Descripcion;
	private String Link;
	private String Fuente;
	/**
	 * False by default; AdapterNews shows the unread marker while it is false.
	 */
	private boolean Leida;

	public Date getFechaHora() {
		return FechaHora;
	}
	public void setFechaHora(Date fechaHora) {
		FechaHora = fechaHora;
	}
	public String getTitulo() {
		return Titulo;
	}
	public void setTitulo(String titulo) {
		Titulo = titulo;
	}
	public String getDescripcion() {
		return Descripcion;
	}
	public void setDescripcion(String descripcion) {
		Descripcion = descripcion;
	}
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getFuente() {
		return Fuente;
	}
	public void setFuente(String fuente) {
		Fuente = fuente;
	}
	public boolean getLeida() {
		return Leida;
	}
	public void setLeida(boolean leida) {
		Leida = leida;
	}
}
