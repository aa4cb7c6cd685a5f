/*
 * Passes the movement date, ECF serial and both divergence flags straight to the
 * ModeloVerificacaoValoresCuponsFiscais singleton and returns its list of receipt value DTOs as
 * is; any DaoException propagates to the caller.
 */
package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.modelo.ModeloVerificacaoValoresCuponsFiscais;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;

import java.util.Date;
import java.util.List;

public class ControleVerificacaoValoresCuponsFiscais {
    public List<ValoresCuponsFiscaisDto> getListaValoresCuponsFiscais(Date dataMovimento, String serieEcf, boolean isQtdeDivergente, boolean isPrecoDivergente) throws DaoException {       
        return ModeloVerificacaoValoresCuponsFiscais.getInstancia().getListaValoresCuponsFiscais(dataMovimento, serieEcf, isQtdeDivergente, isPrecoDivergente);
    }
}
