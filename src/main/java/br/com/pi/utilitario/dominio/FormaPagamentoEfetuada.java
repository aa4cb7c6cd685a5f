/*
 * Records one payment made with a FormaPagamento, tied to a CupomFiscal and a Sessao. It holds
 * valor and valorRecebido amounts, an optional estorno FormaPagamento and a raw set of
 * pagamentoTefList entries. It also acts as a read-only DtoGenerico row: getIndice returns the
 * form name and formatted amounts by column position, while setValueAt refuses edits. Equality
 * follows id, except that two instances both at id 0 defer to the superclass comparison.
 */
package br.com.pi.utilitario.dominio;

import br.com.pi.util.Util;
import br.com.pi.utilitario.visao.DtoGenerico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class FormaPagamentoEfetuada extends ObjetosDeDominio implements Serializable, DtoGenerico {

    private int id;
    private FormaPagamento formaPagamento;
    private CupomFiscal cupomFiscal;
    private FormaPagamento formaPagamentoEstorno;
    private Sessao sessao;
    private int codigo;
    private BigDecimal valor;
    private Set pagamentoTefList = new HashSet(0);
    /**
     * valorRecebido is set by neither constructor; it stays null until setValorRecebido is called,
     * and getIndice(2) formats whatever it holds.
     */
    private BigDecimal valorRecebido;

    public FormaPagamentoEfetuada() {
    }

    /**
     * Leaves formaPagamentoEstorno, valor and desativado null; getIndice(1) formats whatever valor
     * holds at call time.
     */
    public FormaPagamentoEfetuada(int id, FormaPagamento formaPagamento, CupomFiscal cupomFiscal, Sessao sessao, int codigo, boolean modificado) {
        this.id = id;
        this.formaPagamento = formaPagamento;
        this.cupomFiscal = cupomFiscal;
        this.sessao = sessao;
        this.codigo = codigo;
        this.modificado = modificado;
    }

    public FormaPagamentoEfetuada(int id, FormaPagamento formaPagamento, CupomFiscal cupomFiscal, FormaPagamento formaPagamentoEstorno, Sessao sessao, int codigo, Date desativado, BigDecimal valor, boolean modificado) {
        this.id = id;
        this.formaPagamento = formaPagamento;
        this.cupomFiscal = cupomFiscal;
        this.formaPagamentoEstorno = formaPagamentoEstorno;
        this.sessao = sessao;
        this.codigo = codigo;
        this.desativado = desativado;
        this.valor = valor;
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

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public FormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(FormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public FormaPagamento getFormaPagamentoEstorno() {
        return formaPagamentoEstorno;
    }

    public void setFormaPagamentoEstorno(FormaPagamento formaPagamentoEstorno) {
        this.formaPagamentoEstorno = formaPagamentoEstorno;
    }

    public Set getPagamentoTefList() {
        return pagamentoTefList;
    }

    public void setPagamentoTefList(Set pagamentoTefList) {
        this.pagamentoTefList = pagamentoTefList;
    }

    public BigDecimal getValorRecebido() {
        return valorRecebido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Only id is hashed, so every instance at id 0 shares 79 * 5 = 395. This stays consistent
        // with equals, because equal objects still get equal hashes.
        hash = 79 * hash + this.id;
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
        final FormaPagamentoEfetuada other = (FormaPagamentoEfetuada) obj;
        if (this.id != other.id) {
            return false;
        }
        // Reaching this point means the ids match. When both are 0, id cannot tell the objects
        // apart, so the decision passes to ObjetosDeDominio's equals instead of returning true.
        if (this.id == 0 && other.id == 0)
            return super.equals(obj);
        return true;
    }

    @Override
    public String toString() {
        return "br.com.pi.utilitario.dominio.FormaPagamentoEfetuada[ id=" + id + " ]";
    }

    @Override
    public Object getIndice(int indice) {
        // Index 0 reads the payment form's name, so formaPagamento must be non-null. Indexes 1 and
        // 2 format valor and valorRecebido with Util.FMT_PRECO, and any other index returns null.
        switch(indice){
            case 0:
                return getFormaPagamento().getNome();
            case 1:
                return Util.FMT_PRECO.format(getValor());
            case 2:
                return Util.FMT_PRECO.format(getValorRecebido());
        }
        return null;
    }

    @Override
    public void setValueAt(int indice, Object valor) {
        // Rows are read-only: any attempt to write a column throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
