/*
 * Models a fiscal coupon with its items, payments, totals and ECF numbering, and also serves as a
 * DtoGenerico row. getIndice maps column numbers 0 to 11 to display values, while setValueAt
 * rejects writes. The no-argument constructor starts empty item and payment sets and a md5_r04
 * value. The two field constructors set none of md5_r04, totalLiquido or frete. dataAbertura and
 * serieEcf each have two accessor pairs, differing only in capitalisation, that read and write the
 * same field.
 */
package br.com.pi.utilitario.dominio;

import br.com.pi.util.MD5Sum;
import br.com.pi.util.Util;
import br.com.pi.utilitario.visao.DtoGenerico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CupomFiscal extends ObjetosDeDominio implements Serializable, DtoGenerico {

    private int id;
    private Cliente cliente;
    private Sessao sessao;
    private int codigo;
    private Date dataAbertura;
    private Date dataFechamento;
    private boolean fechado;
    private boolean cancelado;
    private boolean totalizado;
    private int coo;
    private int ccf;
    private String serieEcf;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private BigDecimal totalLiquido;
    /**
     * Items and payments are held in HashSets, so membership follows the element classes' equals
     * and hashCode.
     */
    private Set<ItemCupomFiscal> itemCupomFiscalList;
    private Set<FormaPagamentoEfetuada> formaPagamentoEfetuadaList;
    private String md5_r04;
    private BigDecimal frete;

    /**
     * The sets are created before the hash call. If MD5Sum throws, the exception is discarded, the
     * empty sets remain and md5_r04 stays null.
     */
    public CupomFiscal() {
        try{
            itemCupomFiscalList = new HashSet<>(0);
            formaPagamentoEfetuadaList = new HashSet<>(0);
            md5_r04 = MD5Sum.calculaHashMD5("pi");
        } catch(Exception e){}
    }

    /**
     * Sets only these fields; cliente, serieEcf, dataFechamento, totalLiquido, frete, md5_r04 and
     * both sets stay null.
     */
    public CupomFiscal(int id, Sessao sessao, int codigo, Date dataabertura, boolean fechado, boolean cancelado, boolean totalizado, int coo, int ccf, BigDecimal desconto, BigDecimal acrescimo, boolean modificado) {
        this.id = id;
        this.sessao = sessao;
        this.codigo = codigo;
        this.dataAbertura = dataabertura;
        this.fechado = fechado;
        this.cancelado = cancelado;
        this.totalizado = totalizado;
        this.coo = coo;
        this.ccf = ccf;
        this.desconto = desconto;
        this.acrescimo = acrescimo;
        this.modificado = modificado;
    }

    /**
     * Stores the given sets as passed, without copying them, and leaves totalLiquido, frete and
     * md5_r04 null.
     */
    public CupomFiscal(int id, Cliente cliente, Sessao sessao, int codigo, Date dataabertura, Date desativado, Date dataFechamento, boolean fechado, boolean cancelado, boolean totalizado, int coo, int ccf, String serieecf, BigDecimal desconto, BigDecimal acrescimo, boolean modificado, Set<ItemCupomFiscal> itemCupomFiscalList, Set<FormaPagamentoEfetuada> formaPagamentoEfetuadaList) {
        this.id = id;
        this.cliente = cliente;
        this.sessao = sessao;
        this.codigo = codigo;
        this.dataAbertura = dataabertura;
        this.desativado = desativado;
        this.dataFechamento = dataFechamento;
        this.fechado = fechado;
        this.cancelado = cancelado;
        this.totalizado = totalizado;
        this.coo = coo;
        this.ccf = ccf;
        this.serieEcf = serieecf;
        this.desconto = desconto;
        this.acrescimo = acrescimo;
        this.modificado = modificado;
        this.formaPagamentoEfetuadaList = formaPagamentoEfetuadaList;
        this.itemCupomFiscalList = itemCupomFiscalList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Date getDataabertura() {
        return dataAbertura;
    }

    public void setDataabertura(Date dataabertura) {
        this.dataAbertura = dataabertura;
    }

    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    public boolean getFechado() {
        return fechado;
    }

    public void setFechado(boolean fechado) {
        this.fechado = fechado;
    }

    public boolean getCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public boolean getTotalizado() {
        return totalizado;
    }

    public void setTotalizado(boolean totalizado) {
        this.totalizado = totalizado;
    }

    public int getCoo() {
        return coo;
    }

    public void setCoo(int coo) {
        this.coo = coo;
    }

    public int getCcf() {
        return ccf;
    }

    public void setCcf(int ccf) {
        this.ccf = ccf;
    }

    public String getSerieecf() {
        return serieEcf;
    }

    public void setSerieecf(String serieecf) {
        this.serieEcf = serieecf;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public Date getDataAbertura() {
        return dataAbertura;
    }

    public void setDataAbertura(Date dataAbertura) {
        this.dataAbertura = dataAbertura;
    }

    public Set<FormaPagamentoEfetuada> getFormaPagamentoEfetuadaList() {
        return formaPagamentoEfetuadaList;
    }

    public void setFormaPagamentoEfetuadaList(Set<FormaPagamentoEfetuada> formaPagamentoEfetuadaList) {
        this.formaPagamentoEfetuadaList = formaPagamentoEfetuadaList;
    }

    public Set<ItemCupomFiscal> getItemCupomFiscalList() {
        return itemCupomFiscalList;
    }
    
    /**
     * Does not touch this coupon's state. It copies the given list into a new HashSet, so elements
     * equal under ItemCupomFiscal's equals collapse to one and order is lost. A null list throws
     * NullPointerException.
     */
    public Set<ItemCupomFiscal> getItemCupomFiscaList(List<ItemCupomFiscal> icf) {
        Set<ItemCupomFiscal> set = new HashSet<>(icf);
        return set;
    }

    public void setItemCupomFiscalList(Set<ItemCupomFiscal> itemCupomFiscalList) {
        this.itemCupomFiscalList = itemCupomFiscalList;
    }

    public String getSerieEcf() {
        return serieEcf;
    }

    public void setSerieEcf(String serieEcf) {
        this.serieEcf = serieEcf;
    }

    public String getMd5_r04() {
        return md5_r04;
    }

    public void setMd5_r04(String md5_r04) {
        this.md5_r04 = md5_r04;
    }

    /**
     * Consistent with equals, since both use only id. The hash is 17 * 7 + id = 119 + id, so id 10
     * gives 129.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + this.id;
        return hash;
    }

    /**
     * Compares exact classes, so subclass instances never match. Unsaved coupons that share id 0
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CupomFiscal other = (CupomFiscal) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "br.com.pi.utilitario.dominio.CupomFiscal[ id=" + id + " ]";
    }

    /**
     * Supplies the value shown in column indice, either as text or as an int. Dates use
     * Util.FORMATO_DATA_HORA and amounts use Util.FMT_PRECO. Any index outside 0 to 11 yields an
     * empty string.
     */
    @Override
    public Object getIndice(int indice) {
        switch (indice) {
            case 0:
                return getCoo();
            case 1:
                return getCcf();
            case 2:
                // Neither this case nor case 6 has a null branch, so dataAbertura and totalLiquido
                // must be set before these columns are read.
                return Util.FORMATO_DATA_HORA.format(getDataAbertura());
            case 3:
                // A missing closing date, discount, surcharge or client gives an empty cell
                // instead.
                return getDataFechamento() != null ? Util.FORMATO_DATA_HORA.format(getDataFechamento()) : "";
            case 4:
                return getDesconto() == null ? "" : Util.FMT_PRECO.format(getDesconto());
            case 5:
                return getAcrescimo() == null ? "" : Util.FMT_PRECO.format(getAcrescimo());
            case 6:
                return Util.FMT_PRECO.format(getTotalLiquido());
            case 7:
                // Each flag renders as SIM or NÃO.
                return getCancelado() ? "SIM" : "NÃO";
            case 8:
                return getFechado() ? "SIM" : "NÃO";
            case 9:
                return getTotalizado() ? "SIM" : "NÃO";
            case 10:
                return getCliente() == null ? "" : getCliente().getNome();
            case 11:
                return getSerieEcf();
            default:
                return "";
        }
    }

    /**
     * Through this interface the row is read-only: any write throws UnsupportedOperationException.
     */
    @Override
    public void setValueAt(int indice, Object valor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public BigDecimal getTotalLiquido() {
        return totalLiquido;
    }

    public void setTotalLiquido(BigDecimal totalLiquido) {
        this.totalLiquido = totalLiquido;
    }

    public BigDecimal getFrete() {
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }
}
