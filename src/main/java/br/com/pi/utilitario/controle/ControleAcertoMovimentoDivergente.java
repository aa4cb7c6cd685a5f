/*
 * Passes the request to fix a movimento embolado for one ECF and date straight to the
 * ModeloAcertoMovimentoDivergente singleton, and lets any exception propagate.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.modelo.ModeloAcertoMovimentoDivergente;

import java.util.Date;

public final class ControleAcertoMovimentoDivergente {

    public void acertarMovimentoEmbolado(Ecf ecf, Date dataMovimento) throws Exception {
        ModeloAcertoMovimentoDivergente.getInstancia().acertarMovimentoEmbolado(ecf, dataMovimento);
    }
}
