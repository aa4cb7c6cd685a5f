/*
 * Records one payment made through TEF within a session. It holds the amounts, the network, brand
 * and authentication, and cheque fields such as bank, agency, account, number and CMC7 line. There
 * are three ways to build one: an empty constructor, a short one for id, session and code, and a
 * full one that sets every field, including the inherited desativado and modificado. Neither
 * equals nor hashCode is overridden here or in ObjetosDeDominio, so two instances are equal only
 * when they are the same object.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Classe responsável por armazenar as informações sobre os pagamentos feitos através de TEF
 */
public class PagamentoTef extends ObjetosDeDominio implements Serializable {

    private int id;
    private Sessao sessao;
    private FormaPagamentoEfetuada formaPagamentoEfetuada;
    private int codigo;
    private String cmc7;
    private Date dataVencimento;
    private String banco;
    private String agencia;
    private String contaCorrente;
    private String numeroCheque;
    private String telefone;
    private String autenticacao;
    private String rede;
    private String bandeira;
    /**
     * Kept as BigDecimal, as is valorJuros, so amounts hold their exact decimal value with no
     * floating-point rounding.
     */
    private BigDecimal valorPagamento;
    private BigDecimal valorJuros;
    /**
     * Raw Set that starts as an empty HashSet, so the getter returns a usable set after the first
     * two constructors. The full constructor replaces it with whatever set it is given, null
     * included.
     */
    private Set dadosTefDedicadoList = new HashSet(0);

    public PagamentoTef() {
    }

    /**
     * Leaves formaPagamentoEfetuada, the cheque and card fields and both amounts null until their
     * setters are called.
     */
    public PagamentoTef(int id, Sessao sessao, int codigo, boolean modificado) {
        this.id = id;
        this.sessao = sessao;
        this.codigo = codigo;
        this.modificado = modificado;
    }

    /**
     * Many parameters here are adjacent Strings, so passing banco, agencia or contaCorrente in the
     * wrong order still compiles and silently stores swapped values.
     */
    public PagamentoTef(int id, Sessao sessao, FormaPagamentoEfetuada formaPagamentoEfetuada,
            int codigo, String cmc7, Date dataVencimento, String banco, String agencia,
            String contaCorrente, String numeroCheque, String telefone, String autenticacao,
            String rede, String bandeira, BigDecimal valorPagamento, BigDecimal valorJuros, Date desativado, boolean modificado, Set dadosTefDedicadoList) {
        this.id = id;
        this.sessao = sessao;
        this.formaPagamentoEfetuada = formaPagamentoEfetuada;
        this.codigo = codigo;
        this.cmc7 = cmc7;
        this.dataVencimento = dataVencimento;
        this.banco = banco;
        this.agencia = agencia;
        this.contaCorrente = contaCorrente;
        this.numeroCheque = numeroCheque;
        this.telefone = telefone;
        this.autenticacao = autenticacao;
        this.rede = rede;
        this.bandeira = bandeira;
        this.valorPagamento = valorPagamento;
        this.valorJuros = valorJuros;
        this.desativado = desativado;
        this.modificado = modificado;
        this.dadosTefDedicadoList = dadosTefDedicadoList;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getAutenticacao() {
        return autenticacao;
    }

    public void setAutenticacao(String autenticacao) {
        this.autenticacao = autenticacao;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getCmc7() {
        return cmc7;
    }

    public void setCmc7(String cmc7) {
        this.cmc7 = cmc7;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(String contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public FormaPagamentoEfetuada getFormaPagamentoEfetuada() {
        return formaPagamentoEfetuada;
    }

    public void setFormaPagamentoEfetuada(FormaPagamentoEfetuada formaPagamentoEfetuada) {
        this.formaPagamentoEfetuada = formaPagamentoEfetuada;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumeroCheque() {
        return numeroCheque;
    }

    public void setNumeroCheque(String numeroCheque) {
        this.numeroCheque = numeroCheque;
    }

    public String getRede() {
        return rede;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public BigDecimal getValorJuros() {
        return valorJuros;
    }

    public void setValorJuros(BigDecimal valorJuros) {
        this.valorJuros = valorJuros;
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        this.valorPagamento = valorPagamento;
    }

    public Set getDadosTefDedicadoList() {
        // Returns the stored set itself, so changes made through the returned set change this
        // payment's set.
        return dadosTefDedicadoList;
    }

    public void setDadosTefDedicadoList(Set dadosTefDedicadoList) {
        // Replaces the whole set; the previous set is no longer referenced by this payment.
        this.dadosTefDedicadoList = dadosTefDedicadoList;
    }

}
