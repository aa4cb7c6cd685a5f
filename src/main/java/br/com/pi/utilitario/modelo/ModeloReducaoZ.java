package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.ReducaoZDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;

import java.util.Date;
import java.util.List;

/**
 * Model for ReducaoZ. The queries specific to this class each build a new ReducaoZDAO instead of
 * using objetoDao.
 */
public class ModeloReducaoZ extends ModeloGenerico<ReducaoZ> {
	// Atributos estáticos
	private static ModeloReducaoZ instancia = null;

	/**
	 * Construtor
	 *
	 * @category Construtor
	 */
	private ModeloReducaoZ() {
		super(new ReducaoZDAO());
	}

	// Métodos
	public static ModeloReducaoZ getInstancia() {
		if (instancia == null) {
			instancia = new ModeloReducaoZ();
			return instancia;
		} else {
			return instancia;
		}
	}

	/**
	 * Returns the Sessao linked to the given Redução Z.
	 */
	public Sessao getSessaoReducaoZ(ReducaoZ reducaoz) throws DaoException {
		return new ReducaoZDAO().getSessaoReducaoZ(reducaoz);
	}

	/**
	 * Looks the Redução Z up by its CRZ together with the ECF's número de fabricação.
	 */
	public ReducaoZ getReducaoPorCrzEcf(String crz, String numeroFabricacao) throws DaoException {
		return new ReducaoZDAO().getReducaoPorCrzEcf(crz, numeroFabricacao);
	}

	/**
	 * Looks the Redução Z up by movement date together with the ECF's número de fabricação.
	 */
	public ReducaoZ getReducaoPorMovimentoEcf(Date dataMovimento, String numeroFabricacao) throws DaoException {
		return new ReducaoZDAO().getReducaoPorMovimentoEcf(dataMovimento, numeroFabricacao);
	}

	public void removeReducao(int id) throws DaoException, ObjetoNaoEncontradoException {
		// Matches the id as a number and deletes only the first result, through a separate DAO
		// instance.
		List<ReducaoZ> reducaoz = new ReducaoZDAO().getObjetosPorCamposNumericos("id", String.valueOf(id));
		if (reducaoz != null) {
			new ReducaoZDAO().delete(reducaoz.get(0));
		}
	}

	/**
	 * Localizar uma Redução Z através do Número de Fabricaçao e da Data de
	 * Movimento
	 *
	 * @param reducaozPesquisa Filtro para pesquisa
	 * @return Reduções Z relativas ao número de fabricaçao e data de movimento
	 */
	public List<ReducaoZ> findByEcfAndData(ReducaoZ reducaozPesquisa) throws DaoException {
		return new ReducaoZDAO().findByEcfAndData(reducaozPesquisa);
	}

	/**
	 * Verifica se a Redução Z passada no parâmetro é única no movimento do dia,
	 * seja já tenha sido cadastrada ou não
	 *
	 * @param reducaoz Objeto a ser verificado
	 * @return TRUE caso seja única, caso contrário, FALSE
	 */
	public Boolean isReducaoUnicaMovimento(ReducaoZ reducaoz) throws DaoException {
		return new ReducaoZDAO().isReducaoUnicaMovimento(reducaoz);
	}

	/**
	 * Goes through ReducaoZDAO.insertReducaoZ, not the base class's adiciona.
	 */
	public void insertReducaoZ(ReducaoZ voCadastro) throws DaoException {
		new ReducaoZDAO().insertReducaoZ(voCadastro);
	}

	/**
	 * Aplicar o desconto na lista de atualização e também o percentual de
	 * cancelamento
	 *
	 * @param listaReducaoZ Lista com os dados de Redução Z
	 * @param dataDeMovimento Data de abertura
	 * @return Lista com os valores alterados
	 */
	public List<ReducaoZ> aplicaDescontoECancelamento(List<ReducaoZ> listaReducaoZ, Date dataDeMovimento) {
		// Returns the list produced by the DAO for the given movement date.
		return new ReducaoZDAO().aplicaDescontoECancelamento(listaReducaoZ, dataDeMovimento);
	}
}
