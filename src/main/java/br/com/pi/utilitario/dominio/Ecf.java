/*
 * Describes one Ecf unit by its manufacture number, brand, model, basic-software data and
 * sequential number, plus the set of Pdv objects linked to it. Identity is the int id alone:
 * equals and hashCode read only id, so instances with the same id are interchangeable in sets and
 * maps. toString builds a display label whose shape depends on whether numeroSequencial is set.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Ecf extends ObjetosDeDominio implements Serializable {

    private int id;
    private String numeroFabricacao;
    private String memoriaFiscalAdicional;
    private String tipo;
    private String marca;
    private String modelo;
    private String versaoSoftwareBasico;
    private Date instalacaoSoftwareBasico;
    private Integer numeroSequencial;
    private String codigoNacionalIdentificacao;
    /**
     * Starts as an empty set, so getPdvList does not return null on a default-constructed
     * instance. The full constructor and setPdvList replace it with whatever set is passed,
     * including null.
     */
    private Set<Pdv> pdvList = new HashSet<>(0);
    
    public Ecf() {
    }

    /**
     * Minimal constructor: only id, numeroFabricacao and modificado are set. Every other field
     * stays null, and pdvList keeps its empty default.
     */
    public Ecf(int id, String numerofabricacao, boolean modificado) {
        this.id = id;
        this.numeroFabricacao = numerofabricacao;
        this.modificado = modificado;
    }

    /**
     * pdvList arrives as a raw Set and is stored by reference, so later changes to the caller's
     * set show through getPdvList.
     */
    public Ecf(int id, String numerofabricacao, String memoriafiscaladicional, String tipo, String marca, String modelo, String versaosoftwarebasico, Date instalacaosoftwarebasico, Integer numerosequencial, String codigonacionalindentificacao, boolean modificado, Date desativado, Set pdvList) {
        this.id = id;
        this.numeroFabricacao = numerofabricacao;
        this.memoriaFiscalAdicional = memoriafiscaladicional;
        this.tipo = tipo;
        this.marca = marca;
        this.modelo = modelo;
        this.versaoSoftwareBasico = versaosoftwarebasico;
        this.instalacaoSoftwareBasico = instalacaosoftwarebasico;
        this.numeroSequencial = numerosequencial;
        this.codigoNacionalIdentificacao = codigonacionalindentificacao;
        this.modificado = modificado;
        this.desativado = desativado;
        this.pdvList = pdvList;
    }

    public String getCodigoNacionalIdentificacao() {
        return codigoNacionalIdentificacao;
    }

    public void setCodigoNacionalIdentificacao(String codigoNacionalIdentificacao) {
        this.codigoNacionalIdentificacao = codigoNacionalIdentificacao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getInstalacaoSoftwareBasico() {
        return instalacaoSoftwareBasico;
    }

    public void setInstalacaoSoftwareBasico(Date instalacaoSoftwareBasic) {
        this.instalacaoSoftwareBasico = instalacaoSoftwareBasic;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getMemoriaFiscalAdicional() {
        return memoriaFiscalAdicional;
    }

    public void setMemoriaFiscalAdicional(String memoriaFiscalAdicional) {
        this.memoriaFiscalAdicional = memoriaFiscalAdicional;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNumeroFabricacao() {
        return numeroFabricacao;
    }

    public void setNumeroFabricacao(String numeroFabricacao) {
        this.numeroFabricacao = numeroFabricacao;
    }

    public Integer getNumeroSequencial() {
        return numeroSequencial;
    }

    public void setNumeroSequencial(Integer numeroSequencial) {
        this.numeroSequencial = numeroSequencial;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getVersaoSoftwareBasico() {
        return versaoSoftwareBasico;
    }

    public void setVersaoSoftwareBasico(String versaoSoftwareBasico) {
        this.versaoSoftwareBasico = versaoSoftwareBasico;
    }

    public Set<Pdv> getPdvList() {
        return pdvList;
    }

    public void setPdvList(Set<Pdv> pdvList) {
        this.pdvList = pdvList;
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals; for example, id 7 gives 97 * 5 + 7 = 492.
        int hash = 5;
        hash = 97 * hash + this.id;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals an Ecf, even
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Ecf other = (Ecf) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString(){
        // Without a nonzero numeroSequencial, the label is just marca, which may itself be null.
        if(numeroSequencial == null || numeroSequencial == 0)
            return marca;
        StringBuilder sb = new StringBuilder();
        // With a sequence number, the parts are joined by " - " and a null marca or modelo is
        // skipped. For example, numeroSequencial 3, numeroFabricacao "A1", marca "X" and modelo
        // null yield "3 - A1 - X".
        sb.append(numeroSequencial).append(" - ").append(numeroFabricacao);
        if(marca != null)
            sb.append(" - ").append(marca);
        if(modelo != null)
            sb.append(" - ").append(modelo);
        return sb.toString();
    }
    
}
