/*
 * Turns rows from VerificacaoValoresCuponsFiscaisDAO into ValoresCuponsFiscaisDto objects.
 * getInstancia creates one shared instance on first use, and that instance keeps one DAO.
 * getListaValoresCuponsFiscais hands the movement date, ECF series and the two divergence flags to
 * the DAO, then maps each Object[] row to a DTO by column position.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.VerificacaoValoresCuponsFiscaisDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModeloVerificacaoValoresCuponsFiscais {
	/**
	 * Built once per instance and reused by every call to getListaValoresCuponsFiscais.
	 */
	private final VerificacaoValoresCuponsFiscaisDAO dao = new VerificacaoValoresCuponsFiscaisDAO();
	private static ModeloVerificacaoValoresCuponsFiscais instancia = null;

	private ModeloVerificacaoValoresCuponsFiscais() {
	}

	public static ModeloVerificacaoValoresCuponsFiscais getInstancia() {
		if (instancia == null) {
			instancia = new ModeloVerificacaoValoresCuponsFiscais();
			return instancia;
		} else {
			return instancia;
		}
	}

	/**
	 * Obter a lista de valores dos cupons fiscais através da data de movimento
	 *
	 * @param dataMovimento Data de movimento
	 * @param serieEcf Série da Ecf
	 * @param isQtdeDivergente Flag qtde divergente
	 * @param isPrecoDivergente Flag de preço divergente
	 * @return Lista de valores dos cupons fiscais
	 */
	public List<ValoresCuponsFiscaisDto> getListaValoresCuponsFiscais(Date dataMovimento, String serieEcf, boolean isQtdeDivergente, boolean isPrecoDivergente) throws DaoException {
		// Each row's positions 0 to 9 map to fixed DTO fields, so the column order returned by the
		// DAO must match the switch below.
		List<Object[]> lista = dao.getListaValoresCuponsFiscais(dataMovimento, serieEcf, isQtdeDivergente, isPrecoDivergente);

		List<ValoresCuponsFiscaisDto> listaRetorno = new ArrayList<>();

		for (Object[] objeto : lista) {
			ValoresCuponsFiscaisDto verificacaoValoresCuponsFiscais = new ValoresCuponsFiscaisDto();

			for (int i = 0; i < objeto.length; i++) {
				// Null columns are skipped, leaving that DTO field at its default; indexes past 9
				// match no case and are ignored.
				if (objeto[i] != null) {
					switch (i) {
                        case 0:
						    // Rebuilt from toString, so any numeric column type is accepted; a
						    // Long 42 becomes Integer 42, but text such as "42.0" or a value above
						    // Integer.MAX_VALUE throws NumberFormatException.
						    verificacaoValoresCuponsFiscais.setId(new Integer(objeto[i].toString()));
						    break;
                        case 1:
						    verificacaoValoresCuponsFiscais.setSerieEcf(objeto[i].toString());
						    break;
                        case 2:
						    // Cast directly, so this column must already be a java.util.Date or a
						    // subclass such as java.sql.Timestamp.
						    verificacaoValoresCuponsFiscais.setDataAbertura((Date) objeto[i]);
						    break;
                        case 3:
						    verificacaoValoresCuponsFiscais.setCcf(new Integer(objeto[i].toString()));
						    break;
                        case 4:
						    verificacaoValoresCuponsFiscais.setCoo(new Integer(objeto[i].toString()));
						    break;
                        case 5:
						    verificacaoValoresCuponsFiscais.setIndice(new Integer(objeto[i].toString()));
						    break;
                        case 6:
						    verificacaoValoresCuponsFiscais.setTributacao(objeto[i].toString());
						    break;
                        case 7:
						    // Parsing the string form keeps the digits as printed; a Double 0.1
						    // becomes BigDecimal 0.1, not its binary expansion.
						    verificacaoValoresCuponsFiscais.setQuantidade(new BigDecimal(objeto[i].toString()));
						    break;
                        case 8:
						    verificacaoValoresCuponsFiscais.setPreco(new BigDecimal(objeto[i].toString()));
						    break;
                        case 9:
							verificacaoValoresCuponsFiscais.setPercentual(new BigDecimal(objeto[i].toString()));
							break;
					}// Fim -- Switch
				}// Fim -- IF
			}// Fim For

			// Every row yields one DTO, even when all its columns were null, so the result keeps
			// the DAO list's size and order.
			listaRetorno.add(verificacaoValoresCuponsFiscais);
		}// Fim For

		return listaRetorno;
	}// Fim Metodo
}
