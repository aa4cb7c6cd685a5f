/*
 * Represents a payment form: a name, an ordemenvio number, four boolean switches (permitetroco,
 * enviaimpressora, permitesangria and funcaoteclado) and four raw sets whose names refer to
 * efetuadas by forma and by forma estorno. Equality and hashing use only id. toString returns
 * nome, so string conversion yields the bare name. Apart from those three methods, the class only
 * stores and returns what callers put in.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class FormaPagamento extends ObjetosDeDominio implements Serializable {

    private int id;
    private String nome;
    /**
     * ordemenvio is a plain int, and nothing here checks it for duplicates or gaps; any ordering
     * across forms depends on the values callers store.
     */
    private int ordemenvio;
    private boolean permitetroco;
    private boolean enviaimpressora;
    private boolean permitesangria;
    private boolean funcaoteclado;
    /**
     * These four sets start empty, so their getters on a fresh instance return an empty set rather
     * than null. They are raw Set types, so element types are not checked at compile time. The _1
     * variants are separate set objects, not aliases of the first two.
     */
    private Set formapagamentoefetuadasForIdforma = new HashSet(0);
    private Set formapagamentoefetuadasForIdformaestorno = new HashSet(0);
    private Set formapagamentoefetuadasForIdformaestorno_1 = new HashSet(0);
    private Set formapagamentoefetuadasForIdforma_1 = new HashSet(0);

    public FormaPagamento() {
    }

    /**
     * Leaves nome null, so toString returns null until setNome is called; the four sets keep their
     * empty defaults.
     */
    public FormaPagamento(int id, int ordemenvio, boolean permitetroco, boolean enviaimpressora, boolean permitesangria, boolean funcaoteclado, boolean modificado) {
        this.id = id;
        this.ordemenvio = ordemenvio;
        this.permitetroco = permitetroco;
        this.enviaimpressora = enviaimpressora;
        this.permitesangria = permitesangria;
        this.funcaoteclado = funcaoteclado;
        this.modificado = modificado;
    }

    /**
     * Each set argument is stored by reference, replacing the empty default. Passing null makes
     * that getter return null.
     */
    public FormaPagamento(int id, String nome, int ordemenvio, boolean permitetroco, boolean enviaimpressora, boolean permitesangria, boolean funcaoteclado, boolean modificado, Date desativado, Set formapagamentoefetuadasForIdforma, Set formapagamentoefetuadasForIdformaestorno, Set formapagamentoefetuadasForIdformaestorno_1, Set formapagamentoefetuadasForIdforma_1) {
        this.id = id;
        this.nome = nome;
        this.ordemenvio = ordemenvio;
        this.permitetroco = permitetroco;
        this.enviaimpressora = enviaimpressora;
        this.permitesangria = permitesangria;
        this.funcaoteclado = funcaoteclado;
        this.modificado = modificado;
        this.desativado = desativado;
        this.formapagamentoefetuadasForIdforma = formapagamentoefetuadasForIdforma;
        this.formapagamentoefetuadasForIdformaestorno = formapagamentoefetuadasForIdformaestorno;
        this.formapagamentoefetuadasForIdformaestorno_1 = formapagamentoefetuadasForIdformaestorno_1;
        this.formapagamentoefetuadasForIdforma_1 = formapagamentoefetuadasForIdforma_1;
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

    public int getOrdemenvio() {
        return ordemenvio;
    }

    public void setOrdemenvio(int ordemenvio) {
        this.ordemenvio = ordemenvio;
    }

    public boolean isPermitetroco() {
        return permitetroco;
    }

    public void setPermitetroco(boolean permitetroco) {
        this.permitetroco = permitetroco;
    }

    public boolean isEnviaimpressora() {
        return enviaimpressora;
    }

    public void setEnviaimpressora(boolean enviaimpressora) {
        this.enviaimpressora = enviaimpressora;
    }

    public boolean isPermitesangria() {
        return permitesangria;
    }

    public void setPermitesangria(boolean permitesangria) {
        this.permitesangria = permitesangria;
    }

    public boolean isFuncaoteclado() {
        return funcaoteclado;
    }

    public void setFuncaoteclado(boolean funcaoteclado) {
        this.funcaoteclado = funcaoteclado;
    }

    public Set getFormapagamentoefetuadasForIdforma() {
        return formapagamentoefetuadasForIdforma;
    }

    public void setFormapagamentoefetuadasForIdforma(Set formapagamentoefetuadasForIdforma) {
        this.formapagamentoefetuadasForIdforma = formapagamentoefetuadasForIdforma;
    }

    public Set getFormapagamentoefetuadasForIdformaestorno() {
        return formapagamentoefetuadasForIdformaestorno;
    }

    public void setFormapagamentoefetuadasForIdformaestorno(Set formapagamentoefetuadasForIdformaestorno) {
        this.formapagamentoefetuadasForIdformaestorno = formapagamentoefetuadasForIdformaestorno;
    }

    public Set getFormapagamentoefetuadasForIdformaestorno_1() {
        return formapagamentoefetuadasForIdformaestorno_1;
    }

    public void setFormapagamentoefetuadasForIdformaestorno_1(Set formapagamentoefetuadasForIdformaestorno_1) {
        this.formapagamentoefetuadasForIdformaestorno_1 = formapagamentoefetuadasForIdformaestorno_1;
    }

    public Set getFormapagamentoefetuadasForIdforma_1() {
        return formapagamentoefetuadasForIdforma_1;
    }

    public void setFormapagamentoefetuadasForIdforma_1(Set formapagamentoefetuadasForIdforma_1) {
        this.formapagamentoefetuadasForIdforma_1 = formapagamentoefetuadasForIdforma_1;
    }

    @Override
    public int hashCode() {
        // The hash depends only on id, consistent with equals; id 2 gives 97 * 3 + 2 = 293.
        int hash = 3;
        hash = 97 * hash + this.id;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so subclass instances are never equal to a plain
        // FormaPagamento.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FormaPagamento other = (FormaPagamento) obj;
        // Id is the sole criterion: two instances both still at id 0 compare equal whatever their
        // names or flags.
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString(){
        // Returns the raw nome, which can be null when the short constructor was used.
        return this.nome;
    }

}
