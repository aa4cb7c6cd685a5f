/*
 * Holds a cash register record tied to a Pdv, with a store number, opening and movement dates, a
 * closed flag and a percentage kept as text. The fields modificado and desativado are assigned
 * here but declared in ObjetosDeDominio. Equality and hashing rest on id alone.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.util.Date;

public class Caixa extends ObjetosDeDominio implements Serializable {

    private int id;
    private Pdv pdv;
    private int codigo;
    /**
     * An Integer, so unlike codigo it can be null.
     */
    private Integer numeroLoja;
    private Date data;
    private boolean fechado;
    private Date dataMovimento;
    /**
     * Stored as a String, so no numeric range is checked here.
     */
    private String percentualMfdLivre;

    public Caixa() {
    }

    /**
     * Leaves pdv, numeroLoja, dataMovimento, desativado and percentualMfdLivre null.
     */
    public Caixa(int id, int codigo, Date data, boolean fechado, boolean modificado) {
        this.id = id;
        this.codigo = codigo;
        this.data = data;
        this.fechado = fechado;
        this.modificado = modificado;
    }

    public Caixa(int id, Pdv pdv, int codigo, Integer numeroloja, Date data, boolean fechado, Date datamovimento, Date desativado, boolean modificado, String percentualmfdlivre) {
        this.id = id;
        this.pdv = pdv;
        this.codigo = codigo;
        this.numeroLoja = numeroloja;
        this.data = data;
        this.fechado = fechado;
        this.dataMovimento = datamovimento;
        this.desativado = desativado;
        this.modificado = modificado;
        this.percentualMfdLivre = percentualmfdlivre;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Pdv getPdv() {
        return pdv;
    }

    public void setPdv(Pdv pdv) {
        this.pdv = pdv;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Integer getNumeroLoja() {
        return numeroLoja;
    }

    public void setNumeroLoja(Integer numeroLoja) {
        this.numeroLoja = numeroLoja;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public boolean isFechado() {
        return fechado;
    }

    public void setFechado(boolean fechado) {
        this.fechado = fechado;
    }   

    public Date getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(Date dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public String getPercentualMfdLivre() {
        return percentualMfdLivre;
    }

    public void setPercentualMfdLivre(String percentualmfdlivre) {
        this.percentualMfdLivre = percentualmfdlivre;
    }

    /**
     * Uses only id, which keeps it consistent with equals. The hash is 41 * 7 + id = 287 + id, so
     * id 5 gives 292.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 41 * hash + this.id;
        return hash;
    }

    /**
     * Compares exact runtime classes, so a subclass instance never equals a Caixa. Two unsaved
     * objects that both have id 0 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Caixa other = (Caixa) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "br.com.pi.utilitario.dominio.Caixa[ id=" + id + " ]";
    }
}
