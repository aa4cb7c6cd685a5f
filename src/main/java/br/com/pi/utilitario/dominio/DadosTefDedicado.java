/*
 * Holds one dedicated TEF transaction record. It keeps both receipt copies, the two NSU values,
 * the payment form, condition and modality descriptions, the document amount, the transaction time
 * and a confirmation flag. It links to a PagamentoTef and a Sessao and carries a raw Set named
 * documentoNaoFiscalList. Apart from the constructors, it offers plain get and set access with no
 * validation, and equality is not overridden here.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DadosTefDedicado extends ObjetosDeDominio implements Serializable {

    private int id;
    private PagamentoTef pagamentoTef;
    private Sessao sessao;
    private int codigo;
    private String primeiraViaComprovante;
    private String segundaViaComprovante;
    /**
     * Both NSU values are kept as strings, so leading zeros survive and no numeric check is made.
     */
    private String nsuSitef;
    private String nsuHostAutorizador;
    private String formaPagamento;
    private String condicaoPagamento;
    private String descricaoModalidade;
    /**
     * Stored as given; no scale or sign is enforced here.
     */
    private BigDecimal valorDocumento;
    private Date dataHoraTransacao;
    /**
     * A Boolean, so besides true and false it can be null, which callers must handle before
     * unboxing.
     */
    private Boolean confirmado;
    /**
     * Starts as an empty HashSet. Because the type is raw, element types are not checked at
     * compile time.
     */
    private Set documentoNaoFiscalList = new HashSet(0);

    public DadosTefDedicado() { }

    /**
     * Keeps the empty documentoNaoFiscalList from the initializer and leaves all other reference
     * fields null, including pagamentoTef, the receipts and valorDocumento.
     */
    public DadosTefDedicado(int id, Sessao sessao, int codigo,boolean modificado) {
        this.id = id;
        this.sessao = sessao;
        this.codigo = codigo;
        this.modificado = modificado;
    }

    /**
     * Replaces the initial empty set with the argument as given, without copying it, so passing
     * null leaves documentoNaoFiscalList null. The modificado and desativado values go to the
     * fields inherited from ObjetosDeDominio.
     */
    public DadosTefDedicado(int id, PagamentoTef pagamentotef, Sessao sessao, int codigo, String primeiraviacomprovante, 
                            String segundaviacomprovante, String nsusitef, String nsuhostautorizador, String formapagamento,
                            String condicaopagamento, String descricaomodalidade, BigDecimal valordocumento, boolean modificado,
                            Date datahoratransacao, Boolean confirmado, Date desativado, Set documentoNaoFiscalList) {
        this.id = id;
        this.pagamentoTef = pagamentotef;
        this.sessao = sessao;
        this.codigo = codigo;
        this.primeiraViaComprovante = primeiraviacomprovante;
        this.segundaViaComprovante = segundaviacomprovante;
        this.nsuSitef = nsusitef;
        this.nsuHostAutorizador = nsuhostautorizador;
        this.formaPagamento = formapagamento;
        this.condicaoPagamento = condicaopagamento;
        this.descricaoModalidade = descricaomodalidade;
        this.valorDocumento = valordocumento;
        this.modificado = modificado;
        this.dataHoraTransacao = datahoratransacao;
        this.confirmado = confirmado;
        this.desativado = desativado;
        this.documentoNaoFiscalList = documentoNaoFiscalList;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
    }

    /**
     * Returns the wrapper, which may be null; assigning it to a boolean throws
     * NullPointerException when it is unset.
     */
    public Boolean getConfirmado() {
        return confirmado;
    }

    public void setConfirmado(Boolean confirmado) {
        this.confirmado = confirmado;
    }

    public Date getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(Date dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public String getDescricaoModalidade() {
        return descricaoModalidade;
    }

    public void setDescricaoModalidade(String descricaoModalidade) {
        this.descricaoModalidade = descricaoModalidade;
    }

    public String getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(String formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNsuHostAutorizador() {
        return nsuHostAutorizador;
    }

    public void setNsuHostAutorizador(String nsuHostAutorizador) {
        this.nsuHostAutorizador = nsuHostAutorizador;
    }

    public String getNsuSitef() {
        return nsuSitef;
    }

    public void setNsuSitef(String nsuSitef) {
        this.nsuSitef = nsuSitef;
    }

    public PagamentoTef getPagamentoTef() {
        return pagamentoTef;
    }

    public void setPagamentoTef(PagamentoTef pagamentoTef) {
        this.pagamentoTef = pagamentoTef;
    }

    public String getPrimeiraViaComprovante() {
        return primeiraViaComprovante;
    }

    public void setPrimeiraViaComprovante(String primeiraViaComprovante) {
        this.primeiraViaComprovante = primeiraViaComprovante;
    }

    public String getSegundaViaComprovante() {
        return segundaViaComprovante;
    }

    public void setSegundaViaComprovante(String segundaViaComprovante) {
        this.segundaViaComprovante = segundaViaComprovante;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    /**
     * Returns the stored set itself, so changes made through it affect this object.
     */
    public Set getDocumentoNaoFiscalList() {
        return documentoNaoFiscalList;
    }

    /**
     * Accepts any Set, null included, and replaces the current one, including the initial empty
     * set.
     */
    public void setDocumentoNaoFiscalList(Set documentoNaoFiscalList) {
        this.documentoNaoFiscalList = documentoNaoFiscalList;
    }
}
