/*
 * Gathers, per ECF serial, the receipts or missing CCF numbers flagged by a movement check, then
 * turns them into one report bean and shows the compiled Jasper report. Callers fill the maps
 * through the set methods, keyed by serial, and a second call with the same serial replaces the
 * earlier list. exibirRelatorio builds the bean through criarBean, which converts each map with
 * the helper that fits its row type. The rows for missing CCFs take their date from dataMovimento
 * rather than from a receipt, so setDataMovimento needs calling before exibirRelatorio whenever
 * those maps have entries.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.relatorios.RelatoriosFactory;
import br.com.pi.util.Util;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.relatorios.RelatorioInconsistenciaMovimentoBean;
import br.com.pi.utilitario.relatorios.Relatorios;
import br.com.pi.utilitario.relatorios.SubRelatorioFaltaCupomFiscalBean;
import br.com.pi.utilitario.relatorios.SubRelatorioInconsistenciaCupomFiscalBean;
import br.com.pi.utilitario.relatorios.SubRelatorioInconsistenciaReducaoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleRelatorioConferenciaMovimento {

    /**
     * Date shown on every missing-CCF row; all other rows use the opening date of their own
     * receipt.
     */
    private Date dataMovimento;
    private final Map<String, List<CupomFiscal>> listaCuponsDuplicados;
    /**
     * Each array carries the missing CCF at index 0 and the COO before and after it at indexes 1
     * and 2. For example, {105, 2040, 2042} becomes CCF 105 with previous COO 2040 and next COO
     * 2042.
     */
    private final Map<String, List<Integer[]>> ccfsFaltando;
    private final Map<String, List<CupomFiscal>> listaCuponsSemReducaoZ;
    private final Map<String, List<CupomFiscal>> listaCuponsComItensDuplicados;
    private final Map<String, List<CupomFiscal>> listaCuponsMovimentoEmbolado;
    private final Map<String, List<CupomFiscal>> listaCuponsCooForaIntervalo;
    /**
     * Bare CCF numbers missing at the start or end of the movement. No neighbouring COO is kept
     * for them, so their rows show "indefinido" instead.
     */
    private final Map<String, List<Integer>> ccfsFaltandoInicioFimMovimento;
    private final Map<String, List<CupomFiscal>> listaCupomItemSessaoDiferente;
    private final Map<String, List<CupomFiscal>> listaCupomTotalDivergenteSoma;

    private final Relatorios relatorios = new Relatorios();

    /**
     * Every map starts empty, so criarBean yields an empty sublist for any category whose setter
     * was never called.
     */
    public ControleRelatorioConferenciaMovimento() {
        this.listaCupomItemSessaoDiferente = new HashMap<>();
        this.ccfsFaltandoInicioFimMovimento = new HashMap<>();
        this.listaCuponsCooForaIntervalo = new HashMap<>();
        this.listaCuponsMovimentoEmbolado = new HashMap<>();
        this.listaCuponsComItensDuplicados = new HashMap<>();
        this.listaCuponsSemReducaoZ = new HashMap<>();
        this.listaCuponsDuplicados = new HashMap<>();
        this.ccfsFaltando = new HashMap<>();
        this.listaCupomTotalDivergenteSoma = new HashMap<>();
    }

    /**
     * Keyed put: the list for a serial is replaced, not appended to, when the same serial is set
     * again.
     */
    public void setCcfsFaltando(String serieEcf, List<Integer[]> ccfsFaltando) {
        this.ccfsFaltando.put(serieEcf, ccfsFaltando);
    }

    public void setDataMovimento(Date dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public void setListaCuponsComItensDuplicados(String serieEcf, List<CupomFiscal> listaCuponsComItensDuplicados) {
        this.listaCuponsComItensDuplicados.put(serieEcf, listaCuponsComItensDuplicados);
    }

    public void setListaCuponsDuplicados(String serieEcf, List<CupomFiscal> listaCuponsDuplicados) {
        this.listaCuponsDuplicados.put(serieEcf, listaCuponsDuplicados);
    }

    public void setListaCuponsSemReducaoZ(String serieEcf, List<CupomFiscal> listaCuponsSemReducaoZ) {
        this.listaCuponsSemReducaoZ.put(serieEcf, listaCuponsSemReducaoZ);
    }

    public void setListaCuponsMovimentoEmbolado(String serieEcf, List<CupomFiscal> listaCuponsMovimentoEmbolado) {
        this.listaCuponsMovimentoEmbolado.put(serieEcf, listaCuponsMovimentoEmbolado);
    }

    public void setListaCuponsCooForaIntervalo(String serieEcf, List<CupomFiscal> listaCuponsCooForaIntervalo) {
        this.listaCuponsCooForaIntervalo.put(serieEcf, listaCuponsCooForaIntervalo);
    }

    public void setCcfsFaltandoInicioFimMovimento(String serieEcf, List<Integer> ccfsFaltandoInicioFimMovimento) {
        this.ccfsFaltandoInicioFimMovimento.put(serieEcf, ccfsFaltandoInicioFimMovimento);
    }

    public void setCupomItemSessaoDiferente(String serieEcf, List<CupomFiscal> listaCupomItemSessaoDiferente) {
        this.listaCupomItemSessaoDiferente.put(serieEcf, listaCupomItemSessaoDiferente);
    }

    public void setlistaCupomTotalDiferenteSoma(String serieEcf, List<CupomFiscal> listaCupomTotalDivergente) {
        this.listaCupomTotalDivergenteSoma.put(serieEcf, listaCupomTotalDivergente);
    }

    public void exibirRelatorio() throws Exception {
        try {
            Map param = new HashMap();
            // Subreports are looked up in the same directory as the main .jasper file.
            param.put("SUBREPORT_DIR", relatorios.obterCaminhoDosRelatorios());

            List<RelatorioInconsistenciaMovimentoBean> lista = new ArrayList<>();
            // The report's data source is a single bean, whose lists feed the subreports.
            lista.add(criarBean());

            RelatoriosFactory.getInstancia().exibirRelatorio(
                    lista, param, new File(relatorios.obterCaminhoDosRelatorios() + File.separatorChar + "relatorio-inconsistencia-movimento.jasper"));

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Each category goes through the helper that matches its row type, with a fixed label that
     * every row of that category carries as its title.
     */
    private RelatorioInconsistenciaMovimentoBean criarBean() {
        RelatorioInconsistenciaMovimentoBean bean = new RelatorioInconsistenciaMovimentoBean();
        bean.setEmpresa(relatorios.obterNomeEmpresaPadrao());
        bean.setListaCuponsFaltando(getBeansCupomFaltando(ccfsFaltando, "Cupom Faltando."));
        bean.setListaCfFaltandoInicioFim(getBeansCupomFaltandoInicioFimMovimento(ccfsFaltandoInicioFimMovimento, "Cupom Faltando no Inicio e/ou Fim Movimento."));
        bean.setListaCuponsProblemaNosItens(getBeansCupom(listaCuponsComItensDuplicados, "Cupom com Item Duplicado ou Faltando."));
        bean.setListaCuponsDuplicados(getBeansCupom(listaCuponsDuplicados, "Cupom Duplicado."));
        // Unlike the receipt lists, this category and the next give at most one row per ECF, not
        // one per receipt.
        bean.setListaReducaoZ(getBeansReducao(listaCuponsSemReducaoZ, "Redução Z Faltando"));
        bean.setListaMovimentoEmbolado(getBeansMovimentoEmbolado(listaCuponsMovimentoEmbolado, "Movimento em Data Divergente."));
        bean.setListaCuponsCooForaIntervalo(getBeansCupom(listaCuponsCooForaIntervalo, "Cupom com CCO fora do intervalo."));
        bean.setListaCupomItemSessaoDiferente(getBeansCupom(listaCupomItemSessaoDiferente, "Cupom com Item em sessao Diferente."));
        bean.setListaCupomTotalDivergenteSoma(getBeansCupom(listaCupomTotalDivergenteSoma, "Cupom com Total Divergente da Soma dos Itens."));
        return bean;
    }

    /**
     * Produces one row per receipt across all serials, with the ECF read from the receipt itself
     * rather than from the map key. A serial whose list is null makes stream() throw a
     * NullPointerException.
     */
    private List<SubRelatorioInconsistenciaCupomFiscalBean> getBeansCupom(final Map<String, List<CupomFiscal>> cupons, final String titulo) {
        List<SubRelatorioInconsistenciaCupomFiscalBean> listaBean = new ArrayList<>();

        cupons.keySet().forEach(ecf -> {
            cupons.get(ecf).stream().map(cupomFiscal -> {
                SubRelatorioInconsistenciaCupomFiscalBean bean = new SubRelatorioInconsistenciaCupomFiscalBean();
                bean.setTitulo(titulo);
                bean.setCcf(String.valueOf(cupomFiscal.getCcf()));
                bean.setCoo(String.valueOf(cupomFiscal.getCoo()));
                bean.setData(Util.FORMATO_DATA.format(cupomFiscal.getDataAbertura()));
                bean.setEcf(String.valueOf(cupomFiscal.getSerieEcf()));
                return bean;
            }).forEachOrdered(bean -> {
                listaBean.add(bean);
            });
        });

        // The sort runs after all serials are collected, so HashMap key order doesn't matter here
        // and rows from different ECFs interleave by the COO comparator. The other helpers don't
        // sort, so their output follows HashMap iteration order.
        Collections.sort(listaBean, SubRelatorioInconsistenciaCupomFiscalBean.Comparators.COO);
        return listaBean;
    }

    /**
     * Produces one row per missing CCF, unsorted, with the ECF taken from the map key and the date
     * from dataMovimento.
     */
    private List<SubRelatorioFaltaCupomFiscalBean> getBeansCupomFaltando(final Map<String, List<Integer[]>> cfs, final String titulo) {
        List<SubRelatorioFaltaCupomFiscalBean> listaBean = new ArrayList<>();
        cfs.keySet().forEach(ecf -> {
            cfs.get(ecf).stream().map(ccf -> {
                SubRelatorioFaltaCupomFiscalBean bean = new SubRelatorioFaltaCupomFiscalBean();
                bean.setTitulo(titulo);
                // Index 0 is the missing CCF; indexes 1 and 2 are the COOs just before and after
                // the gap, so each array needs at least three elements.
                bean.setCcf(String.valueOf(ccf[0]));
                bean.setCooAnterior(String.valueOf(ccf[1]));
                bean.setCooPosterior(String.valueOf(ccf[2]));
                return bean;
            }).map(bean -> {
                // None of the arrays holds a date, so every row of this category shows the
                // movement date.
                bean.setData(Util.FORMATO_DATA.format(dataMovimento));
                return bean;
            }).map(bean -> {
                bean.setEcf(ecf);
                return bean;
            }).forEachOrdered(bean -> {
                listaBean.add(bean);
            });
        });
        return listaBean;
    }

    /**
     * Same shape as getBeansCupomFaltando, but each entry is a single CCF, so both COO columns are
     * filled with a placeholder.
     */
    private List<SubRelatorioFaltaCupomFiscalBean> getBeansCupomFaltandoInicioFimMovimento(final Map<String, List<Integer>> cfs, final String titulo) {
        List<SubRelatorioFaltaCupomFiscalBean> listaBean = new ArrayList<>();
        cfs.keySet().forEach(ecf -> {
            cfs.get(ecf).stream().map(ccf -> {
                SubRelatorioFaltaCupomFiscalBean bean = new SubRelatorioFaltaCupomFiscalBean();
                bean.setTitulo(titulo);
                bean.setCcf(String.valueOf(ccf));
                return bean;
            }).map(bean -> {
                bean.setCooAnterior("indefinido");
                return bean;
            }).map(bean -> {
                bean.setCooPosterior("indefinido");
                return bean;
            }).map(bean -> {
                bean.setData(Util.FORMATO_DATA.format(dataMovimento));
                return bean;
            }).map(bean -> {
                bean.setEcf(ecf);
                return bean;
            }).forEachOrdered(bean -> {
                listaBean.add(bean);
            });
        });
        return listaBean;
    }

    /**
     * Empty lists are skipped, and only the first receipt of each remaining list is used. For
     * example, serial A with three receipts gives one row, built from receipt 0, and serial B with
     * an empty list gives none. That row's date is the first receipt's opening date.
     */
    private List<SubRelatorioInconsistenciaReducaoBean> getBeansReducao(Map<String, List<CupomFiscal>> mapCupons, String titulo) {
        List<SubRelatorioInconsistenciaReducaoBean> listaBean = new ArrayList<>();
        mapCupons.keySet().stream().map(ecf -> {
            return mapCupons.get(ecf);
        }).filter(cupons -> {
            return !cupons.isEmpty();
        }).map(cupons -> {
            return cupons.get(0);
        }).map(cupomFiscal -> {
            SubRelatorioInconsistenciaReducaoBean bean = new SubRelatorioInconsistenciaReducaoBean();
            bean.setTitulo(titulo);
            bean.setData(Util.FORMATO_DATA.format(cupomFiscal.getDataAbertura()));
            bean.setEcf(String.valueOf(cupomFiscal.getSerieEcf()));
            // Reads the register identifier through the receipt's session, its caixa and that
            // caixa's PDV, so each first receipt needs all three links set.
            bean.setCaixa(cupomFiscal.getSessao().getCaixa().getPdv().getIdentificador());            
            return bean;
        }).forEachOrdered(bean -> {
            listaBean.add(bean);
        });
        return listaBean;
    }

    /**
     * Same selection as getBeansReducao: at most one row per serial, taken from the first receipt
     * of each non-empty list.
     */
    private List<SubRelatorioInconsistenciaReducaoBean> getBeansMovimentoEmbolado(Map<String, List<CupomFiscal>> listaCupons, String titulo) {
        List<SubRelatorioInconsistenciaReducaoBean> listaBean = new ArrayList<>();
        listaCupons.keySet().stream().map(ecf -> {
            return listaCupons.get(ecf);
        }).filter(cupons -> {
            return !cupons.isEmpty();
        }).map(cupons -> {
            return cupons.get(0);
        }).map(cupomFiscal -> {
            SubRelatorioInconsistenciaReducaoBean bean = new SubRelatorioInconsistenciaReducaoBean();
            bean.setTitulo(titulo);
            bean.setData(Util.FORMATO_DATA.format(cupomFiscal.getDataAbertura()));
            bean.setEcf(String.valueOf(cupomFiscal.getSerieEcf()));
            bean.setCaixa(cupomFiscal.getSessao().getCaixa().getPdv().getIdentificador());
            return bean;
        }).forEachOrdered(bean -> {
            listaBean.add(bean);
        });
        return listaBean;
    }
}
