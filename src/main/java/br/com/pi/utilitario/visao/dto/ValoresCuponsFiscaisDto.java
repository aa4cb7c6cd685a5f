/*
 * Carries one sold item of a cupom, filled through setters, and hands its values to a generic grid
 * through getIndice. Most columns return the stored object as is, so a null field reaches the grid
 * unchanged. Only the opening date is turned into text, using the shared date format.
 */
package br.com.pi.utilitario.visao.dto;

import br.com.pi.util.Util;
import br.com.pi.utilitario.visao.DtoGenerico;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One item row of Verificação Valores Cupons Fiscais. getIndice gives the 8 grid columns in order:
 * ECF, movimento, CCF, COO, índice, tributação, quantidade, preço.
 */
public class ValoresCuponsFiscaisDto implements DtoGenerico {

    /**
     * id and percentual have setters but appear in no column of getIndice.
     */
    private Integer id;
    private String serieEcf;
    private Date dataAbertura;
    private Integer ccf;
    private Integer coo;
    private Integer indice;
    private String tributacao;
    private BigDecimal quantidade;
    private BigDecimal preco;
    private BigDecimal percentual;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSerieEcf() {
        return serieEcf;
    }

    public void setSerieEcf(String serieEcf) {
        this.serieEcf = serieEcf;
    }

    public void setDataAbertura(Date dataAbertura) {
        this.dataAbertura = dataAbertura;
    }

    public Integer getCcf() {
        return ccf;
    }

    public void setCcf(Integer ccf) {
        this.ccf = ccf;
    }

    public Integer getCoo() {
        return coo;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    public void setIndice(Integer indice) {
        this.indice = indice;
    }

    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public void setPercentual(BigDecimal percentual) {
        this.percentual = percentual;
    }

    @Override
    public Object getIndice(int i) {
        // Case numbers are the grid's column order, so renumbering a case moves its data to
        // another column.
        switch (i) {
            case 0:
                return serieEcf;
            case 1:
                // A missing opening date gives an empty cell instead of passing null to the
                // formatter.
                return dataAbertura == null ? "" : Util.FORMATO_DATA.format(dataAbertura);
            case 2:
                // ccf, coo and indice go out as Integer objects, so the grid can sort and align
                // them as numbers.
                return ccf;
            case 3:
                return coo;
            case 4:
                return indice;
            case 5:
                return tributacao;
            case 6:
                // The raw value keeps every decimal, which is what the screen checks.
                return quantidade;
            case 7:
                return preco;
            // Any index outside 0 to 7 gives an empty string rather than an exception.
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(int i, Object obj) {
        // The grid is read-only.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
