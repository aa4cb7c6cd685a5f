/*
 * Holds one session row: the caixa and pdv it belongs to, the usuario who opened it, a codigo, the
 * opening and closing times with a fechado flag, and an optional store number. The references are
 * whole objects, so callers pass Caixa, Pdv and Usuario instances rather than ids.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.util.Date;

/**
 * Sessão of a usuário at a pdv, inside a caixa. Equality uses getId, so a Hibernate proxy equals
 * the loaded instance; a new Sessao (id 0) equals only itself.
 */
public class Sessao extends ObjetosDeDominio implements Serializable {

    private int id;
    private Caixa caixa;
    private Pdv pdv;
    private Usuario usuario;
    private int codigo;
    private Date abertura;
    /**
     * fechamento and fechado are set independently, and nothing here keeps the date and the flag
     * in step.
     */
    private Date fechamento;
    private boolean fechado;
    /**
     * Integer, unlike the other numbers, so it can hold null.
     */
    private Integer numeroLoja;

    public Sessao() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Caixa getCaixa() {
        return caixa;
    }

    public void setCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    public Pdv getPdv() {
        return pdv;
    }

    public void setPdv(Pdv pdv) {
        this.pdv = pdv;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Date getAbertura() {
        return abertura;
    }

    public void setAbertura(Date abertura) {
        this.abertura = abertura;
    }

    public Date getFechamento() {
        return fechamento;
    }

    public void setFechamento(Date fechamento) {
        this.fechamento = fechamento;
    }

    public boolean isFechado() {
        return fechado;
    }

    public void setFechado(boolean fechado) {
        this.fechado = fechado;
    }

    public Integer getNumeroLoja() {
        return numeroLoja;
    }

    public void setNumeroLoja(Integer numeroLoja) {
        this.numeroLoja = numeroLoja;
    }

    @Override
    public int hashCode() {
        // Every unsaved session hashes to 0. This agrees with equals, since such sessions only
        // equal themselves.
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Example: two new sessions both have id 0 and are not equal, while two saved ones with id
        // 7 are equal whatever their other fields.
        if (!(obj instanceof Sessao) || getId() == 0) {
            return false;
        }
        return getId() == ((Sessao) obj).getId();
    }

    @Override
    public String toString() {
        // The blank first entry of the user combo has no usuario and shows empty.
        if (usuario == null) {
            return "";
        }
        // Example: id 12 with login operador shows "12 - operador".
        return getId() + " - " + usuario.getLogin();
    }
}
