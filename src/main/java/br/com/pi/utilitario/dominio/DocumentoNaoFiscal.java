/*
 * Holds the data of one non-fiscal document as a plain mutable bean: references to a Sessao, an
 * Ecf and optionally a DadosTefDedicado, a BigDecimal valor, several numeric counters, and opening
 * and closing timestamps. Two constructors fill the fields in one step, and every field also has
 * its own getter and setter. The desativado and modificado flags come from ObjetosDeDominio.
 * Nothing here validates or computes anything, so keeping the values consistent is up to the
 * callers.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DocumentoNaoFiscal extends ObjetosDeDominio implements Serializable {

    private int id;
    private DadosTefDedicado dadosTefDedicado;
    private Sessao sessao;
    private Ecf ecf;
    private BigDecimal valor;
    private int coo;
    private int gnf;
    /**
     * grg and cdc are Integer, so they can be null when absent; coo and gnf are int and default to
     * 0 instead.
     */
    private Integer grg;
    private Integer cdc;
    private Date dataHoraAbertura;
    private Date dataHoraFechamento;
    private int codigo;
    
    public DocumentoNaoFiscal() {
    }

    /**
     * Leaves dadosTefDedicado null; use the other constructor or setDadosTefDedicado when that
     * link exists. Despite the names sessaoid and ecfid, whole objects are stored, not ids.
     */
    public DocumentoNaoFiscal(int id, Sessao sessaoid, Ecf ecfid, BigDecimal valor, int coo, int gnf, Integer grg, Integer cdc, Date datahoraabertura, Date datahorafechamento, int codigo, Date desativado, boolean modificado) {
        this.id = id;
        this.sessao = sessaoid;
        this.ecf = ecfid;
        this.valor = valor;
        this.coo = coo;
        this.gnf = gnf;
        this.grg = grg;
        this.cdc = cdc;
        this.dataHoraAbertura = datahoraabertura;
        this.dataHoraFechamento = datahorafechamento;
        this.codigo = codigo;
        // desativado and modificado are inherited fields of ObjetosDeDominio, so they are assigned
        // here without being declared in this class.
        this.desativado = desativado;
        this.modificado = modificado;
    }

    /**
     * Same as the previous constructor but also stores dadosTefDedicado. Every argument is kept
     * exactly as passed, with no null checks.
     */
    public DocumentoNaoFiscal(int id, DadosTefDedicado dadosTefDedicado, Sessao sessao, Ecf ecf, BigDecimal valor, int coo, int gnf, Integer grg, Integer cdc, Date datahoraabertura, Date datahorafechamento, int codigo, Date desativado, boolean modificado) {
        this.id = id;
        this.dadosTefDedicado = dadosTefDedicado;
        this.sessao = sessao;
        this.ecf = ecf;
        this.valor = valor;
        this.coo = coo;
        this.gnf = gnf;
        this.grg = grg;
        this.cdc = cdc;
        this.dataHoraAbertura = datahoraabertura;
        this.dataHoraFechamento = datahorafechamento;
        this.codigo = codigo;
        this.desativado = desativado;
        this.modificado = modificado;
    }

    public Integer getCdc() {
        return cdc;
    }

    public void setCdc(Integer cdc) {
        this.cdc = cdc;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getCoo() {
        return coo;
    }

    public void setCoo(int coo) {
        this.coo = coo;
    }

    public DadosTefDedicado getDadosTefDedicado() {
        return dadosTefDedicado;
    }

    public void setDadosTefDedicado(DadosTefDedicado dadosTefDedicadoid) {
        this.dadosTefDedicado = dadosTefDedicadoid;
    }

    public Date getDataHoraAbertura() {
        return dataHoraAbertura;
    }

    public void setDataHoraAbertura(Date datahoraabertura) {
        this.dataHoraAbertura = datahoraabertura;
    }

    public Date getDataHoraFechamento() {
        return dataHoraFechamento;
    }

    public void setDataHoraFechamento(Date datahorafechamento) {
        this.dataHoraFechamento = datahorafechamento;
    }

    public Ecf getEcf() {
        return ecf;
    }

    public void setEcf(Ecf ecfid) {
        this.ecf = ecfid;
    }

    public int getGnf() {
        return gnf;
    }

    public void setGnf(int gnf) {
        this.gnf = gnf;
    }

    public Integer getGrg() {
        return grg;
    }

    public void setGrg(Integer grg) {
        this.grg = grg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessaoid) {
        this.sessao = sessaoid;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

}
