/*
 * Row bean with six String fields (cooAnterior, cooPosterior, ccf, data, ecf and titulo), each
 * exposed by a plain getter and setter. RelatorioInconsistenciaMovimentoBean holds it in
 * listaCuponsFaltando and listaCfFaltandoInicioFim.
 */
package br.com.pi.utilitario.relatorios;

public class SubRelatorioFaltaCupomFiscalBean {

	private String cooAnterior;
	private String cooPosterior;
	private String ccf;
	/**
	 * The date is kept as a String, so any formatting must happen before setData is called.
	 */
	private String data;
	private String ecf;
	private String titulo;

	public String getCcf() {
		return ccf;
	}

	public void setCcf(String ccf) {
		this.ccf = ccf;
	}

	public String getCooAnterior() {
		return cooAnterior;
	}

	public void setCooAnterior(String cooAnterior) {
		this.cooAnterior = cooAnterior;
	}

	public String getCooPosterior() {
		return cooPosterior;
	}

	public void setCooPosterior(String cooPosterior) {
		this.cooPosterior = cooPosterior;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getEcf() {
		return ecf;
	}

	public void setEcf(String ecf) {
		this.ecf = ecf;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
