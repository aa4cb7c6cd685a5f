/*
 * Holds one item's catalogue data: links to Departamento, Aliquota and Unidade, a name, sale and
 * cost prices, desconto and estoque as BigDecimal, two nullable Boolean flags, and String values
 * for tipoProducao and arrendondamentoTruncamento. It is a plain bean with no calculations, so
 * prices and quantities are stored exactly as given. equals and hashCode use the id alone.
 * toString prints the fully qualified class name with that id rather than the item name.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Item extends ObjetosDeDominio implements Serializable {

    private int id;
    private Departamento departamento;
    private Aliquota aliquota;
    private Unidade unidade;
    private String nome;
    private BigDecimal preco;
    private BigDecimal precoCusto;
    /**
     * These flags are Boolean wrappers, so they have a third state, null, besides true and false.
     * Unboxing a null one into a boolean throws NullPointerException.
     */
    private Boolean pesoVariavel;
    private Boolean cestaBasica;
    /**
     * desconto and estoque are nullable BigDecimal values, and nothing here checks their sign or
     * scale.
     */
    private BigDecimal desconto;
    private BigDecimal estoque;
    private String tipoProducao;
    private String arrendondamentoTruncamento;

    public Item() {
    }

    /**
     * Short constructor: aliquota, precoCusto, pesoVariavel, cestaBasica, desconto, estoque and
     * desativado all stay null.
     */
    public Item(int id, Departamento departamento, Unidade unidade, String nome, BigDecimal preco, boolean modificado, String tipoproducao, String arrendondamentotruncamento) {
        this.id = id;
        this.departamento = departamento;
        this.unidade = unidade;
        this.nome = nome;
        this.preco = preco;
        this.modificado = modificado;
        this.tipoProducao = tipoproducao;
        this.arrendondamentoTruncamento = arrendondamentotruncamento;
    }

    /**
     * Full constructor that sets every field, including modificado and desativado inherited from
     * ObjetosDeDominio.
     */
    public Item(int id, Departamento departamento, Aliquota aliquota, Unidade unidade, String nome, BigDecimal preco, BigDecimal precocusto, Boolean pesovariavel, Boolean cestabasica, boolean modificado, Date desativado, BigDecimal desconto, BigDecimal estoque, String tipoproducao, String arrendondamentotruncamento) {
        this.id = id;
        this.departamento = departamento;
        this.aliquota = aliquota;
        this.unidade = unidade;
        this.nome = nome;
        this.preco = preco;
        this.precoCusto = precocusto;
        this.pesoVariavel = pesovariavel;
        this.cestaBasica = cestabasica;
        this.modificado = modificado;
        this.desativado = desativado;
        this.desconto = desconto;
        this.estoque = estoque;
        this.tipoProducao = tipoproducao;
        this.arrendondamentoTruncamento = arrendondamentotruncamento;
    }

    public Aliquota getAliquota() {
        return aliquota;
    }

    public void setAliquota(Aliquota aliquota) {
        this.aliquota = aliquota;
    }

    public String getArrendondamentoTruncamento() {
        return arrendondamentoTruncamento;
    }

    public void setArrendondamentoTruncamento(String arrendondamentoTruncamento) {
        this.arrendondamentoTruncamento = arrendondamentoTruncamento;
    }

    public Boolean getCestaBasica() {
        return cestaBasica;
    }

    public void setCestaBasica(Boolean cestaBasica) {
        this.cestaBasica = cestaBasica;
    }

    public Departamento getDepartamento() {
        return departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public void setEstoque(BigDecimal estoque) {
        this.estoque = estoque;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getPesoVariavel() {
        return pesoVariavel;
    }

    public void setPesoVariavel(Boolean pesoVariavel) {
        this.pesoVariavel = pesoVariavel;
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

    public String getTipoProducao() {
        return tipoProducao;
    }

    public void setTipoProducao(String tipoProducao) {
        this.tipoProducao = tipoProducao;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    @Override
    public int hashCode() {
        // The hash is 71 * 5 + id, so id 10 gives 365. Only id is used, matching equals.
        int hash = 5;
        hash = 71 * hash + this.id;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never compares equal to an Item.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Item other = (Item) obj;
        // Any two instances with the same id are equal even if name or price differ, including two
        // that are both still at id 0.
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the id, not nome, so this text identifies the record rather than giving a display
        // name.
        return "br.com.pi.utilitario.dominio.Item[ id=" + id + " ]";
    }

}
