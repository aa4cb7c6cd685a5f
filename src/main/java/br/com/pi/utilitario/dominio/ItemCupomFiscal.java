/*
 * Holds one line of a receipt: the item sold, its price, quantity, discount, surcharge and totals,
 * plus links to the receipt, the tax rate, the session and the department. Values come in through
 * the constructors or setters. They are read back either through the getters or through
 * getIndice(int), which turns the line into display columns for a table. Equality and hashing use
 * only id, and lines with id 0 are equal only to themselves. The modificado and desativado values
 * are inherited from ObjetosDeDominio and set by both field constructors.
 */
package br.com.pi.utilitario.dominio;

import br.com.pi.util.MD5Sum;
import br.com.pi.util.Util;
import br.com.pi.utilitario.visao.DtoGenerico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Classe de Dominio ItemCupomFiscal
 */
public class ItemCupomFiscal extends ObjetosDeDominio implements Serializable, DtoGenerico {

    private int id;
    private CupomFiscal cupomFiscal;
    private Item item;
    private Aliquota aliquota;
    private Sessao sessao;
    private Departamento departamento;
    private int codigo;
    private int indice;
    private BigDecimal preco;
    private BigDecimal precoCusto;
    private BigDecimal quantidade;
    /**
     * Boxed, so it is null after the no-argument constructor. getCancelado unboxes it, so it must
     * be set before that getter or column 3 of getIndice is read.
     */
    private Boolean cancelado;
    /**
     * Boxed like cancelado and likewise unboxed by getCestaBasica, so it must be set before that
     * getter is called.
     */
    private Boolean cestaBasica;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private BigDecimal totalDesconto;
    private BigDecimal totalBruto;
    private BigDecimal totalLiquido;
    private boolean estoqueAtualizado;
    /**
     * Only the no-argument constructor fills this; the other two constructors leave it null until
     * setMd5_r05 is called.
     */
    private String md5_r05;

    public ItemCupomFiscal() {
        try {
            // Any exception from the hash call is swallowed, leaving md5_r05 null instead of
            // failing the construction.
            this.md5_r05 = MD5Sum.calculaHashMD5("pi");
        } catch (Exception e) {
        }
    }

    /**
     * Short form: aliquota, precoCusto, desconto, acrescimo and the three totals stay null, so
     * columns 5, 9 and 10 of getIndice need them set first.
     */
    public ItemCupomFiscal(int id, CupomFiscal cupomFiscal, Item item, Sessao sessao, Departamento departamento, int codigo,
            int indice, BigDecimal preco, BigDecimal quantidade, boolean cancelado, boolean cestaBasica, boolean estoqueAtualizado,
            boolean modificado) {
        this.id = id;
        this.cupomFiscal = cupomFiscal;
        this.item = item;
        this.sessao = sessao;
        this.departamento = departamento;
        this.codigo = codigo;
        this.indice = indice;
        this.preco = preco;
        this.quantidade = quantidade;
        this.cancelado = cancelado;
        this.cestaBasica = cestaBasica;
        this.estoqueAtualizado = estoqueAtualizado;
        this.modificado = modificado;
    }

    /**
     * The parameter order differs from the short form: aliquota comes before sessao and desativado
     * before indice. The desativado argument goes into the inherited field.
     */
    public ItemCupomFiscal(int id, CupomFiscal cupomFiscal, Item item, Aliquota aliquota, Sessao sessao, Departamento departamento,
            int codigo, Date desativado, int indice, BigDecimal preco, BigDecimal precoCusto, BigDecimal quantidade,
            boolean cancelado, boolean cestabasica, BigDecimal desconto, BigDecimal acrescimo, boolean estoqueAtualizado, boolean modificado,
            BigDecimal totalDesconto, BigDecimal totalBruto, BigDecimal totalLiquido) {
        this.id = id;
        this.cupomFiscal = cupomFiscal;
        this.item = item;
        this.aliquota = aliquota;
        this.sessao = sessao;
        this.departamento = departamento;
        this.codigo = codigo;
        this.desativado = desativado;
        this.indice = indice;
        this.preco = preco;
        this.precoCusto = precoCusto;
        this.quantidade = quantidade;
        this.cancelado = cancelado;
        this.cestaBasica = cestabasica;
        this.desconto = desconto;
        this.acrescimo = acrescimo;
        this.totalDesconto = totalDesconto;
        this.totalBruto = totalBruto;
        this.totalLiquido = totalLiquido;
        this.estoqueAtualizado = estoqueAtualizado;
        this.modificado = modificado;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CupomFiscal getCupomFiscal() {
        return cupomFiscal;
    }

    public void setCupomFiscal(CupomFiscal cupomFiscal) {
        this.cupomFiscal = cupomFiscal;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Aliquota getAliquota() {
        return aliquota;
    }

    public void setAliquota(Aliquota aliquota) {
        this.aliquota = aliquota;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public Departamento getDepartamento() {
        return departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getIndice() {
        return indice;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public boolean getCancelado() {
        return cancelado;
    }

    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
    }

    public boolean getCestaBasica() {
        return cestaBasica;
    }

    public void setCestaBasica(boolean cestaBasica) {
        this.cestaBasica = cestaBasica;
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

    public BigDecimal getTotalDesconto() {
        return totalDesconto;
    }

    public void setTotalDesconto(BigDecimal totalDesconto) {
        this.totalDesconto = totalDesconto;
    }

    public BigDecimal getTotalBruto() {
        return totalBruto;
    }

    public void setTotalBruto(BigDecimal totalBruto) {
        this.totalBruto = totalBruto;
    }

    public BigDecimal getTotalLiquido() {
        return totalLiquido;
    }

    public void setTotalLiquido(BigDecimal totalLiquido) {
        this.totalLiquido = totalLiquido;
    }

    public boolean getEstoqueAtualizado() {
        return estoqueAtualizado;
    }

    public void setEstoqueAtualizado(boolean estoqueAtualizado) {
        this.estoqueAtualizado = estoqueAtualizado;
    }

    public String getMd5_r05() {
        return md5_r05;
    }

    public void setMd5_r05(String md5_r05) {
        this.md5_r05 = md5_r05;
    }

    @Override
    public int hashCode() {
        // For id 5 the result is 7 * 67 + 5 = 474. Every line with id 0 hashes to 469, which
        // agrees with equals treating those lines by identity.
        int hash = 7;
        hash = 67 * hash + this.id;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemCupomFiscal other = (ItemCupomFiscal) obj;
        // Different ids never compare equal, which keeps equals in line with hashCode.
        if (this.id != other.id) {
            return false;
        }
        // itens ainda sem id só são iguais a si mesmos
        if (this.id == 0 && other.id == 0) {
            // ObjetosDeDominio does not override equals, so super.equals resolves to Object's
            // reference comparison.
            return super.equals(obj);
        }
        return true;
    }

    @Override
    public String toString() {
        return "br.com.pi.utilitario.dominio.ItemCupomFiscal[ id=" + id + " ]";
    }

    /**
     * Maps a table column number to a display value. The argument is the column, not the line's
     * own indice, which is what column 2 returns. Column numbers outside 0 to 11 give an empty
     * string.
     */
    public Object getIndice(int indice) {
        switch (indice) {
            case (0):
                // Id 0 is shown as blank, and any other id is shown as the number.
                return (getItem().getId() == 0 ? "" : getItem().getId());
            case (1):
                return getItem().getNome();
            case (2):
                return getIndice();
            case (3):
                // A line is shown as cancelled when the whole receipt is cancelled, even if its
                // own flag is false.
                if (getCupomFiscal() != null && getCupomFiscal().getCancelado()) {
                    return "SIM";
                }
                if (getCancelado()) {
                    return "SIM";
                }
                return "NÃO";
            case (4):
                return getDepartamento().toString();
            case (5):
                return getAliquota().toString();
            case (6):
                return Util.FMT_QTDE.format(getQuantidade());
            case (7):
                // Reads the field directly rather than through getItem, so item and its unidade
                // must both be set.
                return item.getUnidade().getSigla();
            case (8):
                return Util.FMT_PRECO.format(getPreco());
            case (9):
                return Util.FMT_PRECO.format(getAcrescimo());
            case (10):
                // Shows the discount for the whole line: desconto 0.50 with quantidade 3 gives
                // 1.50 before formatting.
                return Util.FMT_PRECO.format(getDesconto().multiply(getQuantidade()));
            case (11):
                // A null total is shown as the formatted zero instead of failing.
                return getTotalLiquido() != null ? Util.FMT_PRECO.format(getTotalLiquido()) : Util.FMT_PRECO.format(0L);
        }
        return "";
    }

    public void setValueAt(int indice, Object valor) {
        // Always throws, so table cells backed by a line cannot be edited through this method.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
