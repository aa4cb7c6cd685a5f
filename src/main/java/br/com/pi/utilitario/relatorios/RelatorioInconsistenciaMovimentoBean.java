/*
 * Holds the data for one movement-inconsistency report: a company name plus nine lists of row
 * beans, each list a separate group of findings. Two lists hold SubRelatorioFaltaCupomFiscalBean
 * rows, two hold SubRelatorioInconsistenciaReducaoBean rows and five hold
 * SubRelatorioInconsistenciaCupomFiscalBean rows. Callers fill the bean through the setters and
 * read it back through the getters. No field is initialised, so any list that was never set stays
 * null.
 */
package br.com.pi.utilitario.relatorios;

import java.util.List;

public class RelatorioInconsistenciaMovimentoBean {

	/**
	 * Company name shown with the report, a plain String with no default.
	 */
	private String empresa;
	/**
	 * This list and listaCfFaltandoInicioFim both use SubRelatorioFaltaCupomFiscalBean rows, each
	 * carrying a previous and next coo, a ccf, a date, an ecf and a title.
	 */
	private List<SubRelatorioFaltaCupomFiscalBean> listaCuponsFaltando;
	private List<SubRelatorioFaltaCupomFiscalBean> listaCfFaltandoInicioFim;
	/**
	 * This list shares the SubRelatorioInconsistenciaCupomFiscalBean row type with
	 * listaCuponsProblemaNosItens, listaCuponsCooForaIntervalo, listaCupomItemSessaoDiferente and
	 * listaCupomTotalDivergenteSoma, so a row's group is known only from the list it sits in.
	 */
	private List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsDuplicados;
	/**
	 * This list and listaMovimentoEmbolado share SubRelatorioInconsistenciaReducaoBean rows, which
	 * carry a date, an ecf, a caixa and a title.
	 */
	private List<SubRelatorioInconsistenciaReducaoBean> listaReducaoZ;
	private List<SubRelatorioInconsistenciaReducaoBean> listaMovimentoEmbolado;
	private List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsProblemaNosItens;
	private List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsCooForaIntervalo;
	private List<SubRelatorioInconsistenciaCupomFiscalBean> listaCupomItemSessaoDiferente;
	private List<SubRelatorioInconsistenciaCupomFiscalBean> listaCupomTotalDivergenteSoma;

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public List<SubRelatorioFaltaCupomFiscalBean> getListaCuponsFaltando() {
		return listaCuponsFaltando;
	}

	/**
	 * Each setter stores the caller's list itself, not a copy, so later changes the caller makes
	 * to that list show in the bean, and each getter returns that same object.
	 */
	public void setListaCuponsFaltando(List<SubRelatorioFaltaCupomFiscalBean> listaCuponsFaltando) {
		this.listaCuponsFaltando = listaCuponsFaltando;
	}

	public List<SubRelatorioFaltaCupomFiscalBean> getListaCfFaltandoInicioFim() {
		return listaCfFaltandoInicioFim;
	}

	public void setListaCfFaltandoInicioFim(List<SubRelatorioFaltaCupomFiscalBean> listaCfFaltandoInicioFim) {
		this.listaCfFaltandoInicioFim = listaCfFaltandoInicioFim;
	}

	public List<SubRelatorioInconsistenciaCupomFiscalBean> getListaCuponsProblemaNosItens() {
		return listaCuponsProblemaNosItens;
	}

	public void setListaCuponsProblemaNosItens(List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsProblemaNosItens) {
		this.listaCuponsProblemaNosItens = listaCuponsProblemaNosItens;
	}

	public List<SubRelatorioInconsistenciaCupomFiscalBean> getListaCuponsDuplicados() {
		return listaCuponsDuplicados;
	}

	public void setListaCuponsDuplicados(List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsDuplicados) {
		this.listaCuponsDuplicados = listaCuponsDuplicados;
	}

	public List<SubRelatorioInconsistenciaReducaoBean> getListaReducaoZ() {
		return listaReducaoZ;
	}

	public void setListaReducaoZ(List<SubRelatorioInconsistenciaReducaoBean> listaReducaoZ) {
		this.listaReducaoZ = listaReducaoZ;
	}

	public List<SubRelatorioInconsistenciaReducaoBean> getListaMovimentoEmbolado() {
		return listaMovimentoEmbolado;
	}

	public void setListaMovimentoEmbolado(List<SubRelatorioInconsistenciaReducaoBean> listaMovimentoEmbolado) {
		this.listaMovimentoEmbolado = listaMovimentoEmbolado;
	}

	public List<SubRelatorioInconsistenciaCupomFiscalBean> getListaCuponsCooForaIntervalo() {
		return listaCuponsCooForaIntervalo;
	}

	public void setListaCuponsCooForaIntervalo(
			List<SubRelatorioInconsistenciaCupomFiscalBean> listaCuponsCooForaIntervalo) {
		this.listaCuponsCooForaIntervalo = listaCuponsCooForaIntervalo;
	}

	public void setListaCupomItemSessaoDiferente(List<SubRelatorioInconsistenciaCupomFiscalBean> listaCupomItemSessaoDiferente) {
		this.listaCupomItemSessaoDiferente = listaCupomItemSessaoDiferente;
	}

	public List<SubRelatorioInconsistenciaCupomFiscalBean> getListaCupomItemSessaoDiferente() {
		return listaCupomItemSessaoDiferente;
	}

	public List<SubRelatorioInconsistenciaCupomFiscalBean> getListaCupomTotalDivergenteSoma() {
		return listaCupomTotalDivergenteSoma;
	}

	public void setListaCupomTotalDivergenteSoma(List<SubRelatorioInconsistenciaCupomFiscalBean> listaCupomTotalDivergenteSoma) {
		this.listaCupomTotalDivergenteSoma = listaCupomTotalDivergenteSoma;
	}
}
