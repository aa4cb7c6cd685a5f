/*
 * Base for domain objects, holding the modificado flag and the desativado date that subclass
 * constructors fill in; it adds no equals or hashCode of its own.
 */
package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.util.Date;

public abstract class ObjetosDeDominio implements Serializable {
    protected boolean modificado;
    protected Date desativado;

    public boolean isModificado() {
        return modificado;
    }

    public void setModificado(boolean modificado) {
        this.modificado = modificado;
    }

    public Date getDesativado() {
        return desativado;
    }

    public void setDesativado(Date desativado) {
        this.desativado = desativado;
    }
}
