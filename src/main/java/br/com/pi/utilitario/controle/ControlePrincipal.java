/*
 * Exposes the database connection details held by HibernateUtil and closes its session;
 * getNomeServidor turns the stored server IP into a host name.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.util.HibernateUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ControlePrincipal {

    public String getNomeServidor() throws UnknownHostException {
        // getHostName does a reverse lookup and returns the textual address if that fails;
        // UnknownHostException arises when the stored value cannot be resolved.
        return InetAddress.getByName(HibernateUtil.getIpServidor()).getHostName();
    }

    public String getNomeBancoDeDados() {
        return HibernateUtil.getNomeBancoDeDados();
    }

    public String getIpServidor() {
        return HibernateUtil.getIpServidor();
    }

    public String getUsuarioBancoDeDados() {
        return HibernateUtil.getUsuarioBancoDeDados();
    }

    public String getPortaBancoDeDados() {
        return HibernateUtil.getPortaBancoDeDados();
    }

    public void fecharSessaoBancoDeDados() {
        HibernateUtil.fechaSessao();
    }
}
