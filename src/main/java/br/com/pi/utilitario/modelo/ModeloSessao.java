package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.SessaoUsuarioDAO;
import br.com.pi.utilitario.dominio.Sessao;

import java.util.Date;
import java.util.List;

/**
 * Model for Sessao, backed by SessaoUsuarioDAO and reached only through getInstancia.
 */
public class ModeloSessao extends ModeloGenerico<Sessao> {
	// Atributos estáticos
	private static ModeloSessao instancia = null;

	/**
	 * Construtor
	 *
	 * @category Construtor
	 */
	private ModeloSessao() {
		super(new SessaoUsuarioDAO());
	}

	// Métodos
	public static ModeloSessao getInstancia() {
		if (instancia == null) {
			instancia = new ModeloSessao();
			return instancia;
		} else {
			return instancia;
		}
	}

	/**
	 * Método para buscar a sessão a partir dos parâmetros dataMovimento e serieEcf
	 *
	 * @param dataMovimento data de movimento
	 * @param serieEcf série da Ecf
	 * @return lista de sessoes
	 */
	public List<Sessao> getSessaoUsuario(Date dataMovimento, String serieEcf) {
		// The same date and ECF series can match more than one session, so a list is returned.
		return new SessaoUsuarioDAO().getSessaoUsuario(dataMovimento, serieEcf);
	}

	/**
	 * Uses a new DAO instead of getObjetoPorId from the base class.
	 */
	public Sessao getSessaoPorId(int id) {
		return new SessaoUsuarioDAO().getSessaoPorId(id);
	}

}
