package br.com.pi.utilitario.relatorios;

import java.util.Comparator;

/**
 * One cupom row of an inconsistency section. Every field is a plain string, as in the other
 * report beans.
 */
public class SubRelatorioInconsistenciaCupomFiscalBean {

	private String titulo;
	private String ccf;
	private String coo;
	private String data;
	private String ecf;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getCcf() {
		return ccf;
	}

	public void setCcf(String ccf) {
		this.ccf = ccf;
	}

	public String getCoo() {
		return coo;
	}

	public void setCoo(String coo) {
		this.coo = coo;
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

	public static class Comparators {

		/**
		 * Orders by COO as a number, so "9" comes before "10".
		 */
		public static final Comparator<SubRelatorioInconsistenciaCupomFiscalBean> COO =
				Comparator.comparingInt(bean -> Integer.parseInt(bean.getCoo()));
	}
}
