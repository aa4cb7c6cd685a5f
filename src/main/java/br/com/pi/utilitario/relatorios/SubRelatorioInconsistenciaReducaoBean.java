/*
 * Row bean of four String fields (data, ecf, caixa and titulo), used by the listaReducaoZ and
 * listaMovimentoEmbolado lists of RelatorioInconsistenciaMovimentoBean.
 */
package br.com.pi.utilitario.relatorios;

public class SubRelatorioInconsistenciaReducaoBean {

	private String data;
	private String ecf;
	private String caixa;
	private String titulo;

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

	public String getCaixa() {
		return caixa;
	}

	public void setCaixa(String caixa) {
		this.caixa = caixa;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
}
