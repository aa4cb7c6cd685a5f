package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.PermissaoProgramaDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.PermissaoPrograma;

/**
 * Model for PermissaoPrograma, backed by PermissaoProgramaDAO and reached only through
 * getInstancia.
 */
public class ModeloPermissaoPrograma extends ModeloGenerico<PermissaoPrograma> {

	// Atributos estáticos
	private static ModeloPermissaoPrograma instancia = null;

	/**
	 * Construtor
	 *
	 * @category Construtor
	 */
	private ModeloPermissaoPrograma() {
		super(new PermissaoProgramaDAO());
	}

	// Métodos
	public static ModeloPermissaoPrograma getInstancia() {
		if (instancia == null) {
			instancia = new ModeloPermissaoPrograma();
			return instancia;
		} else {
			return instancia;
		}
	}
	
	/**
	 * Método que retorna se existe permissão para acessar o programa
	 *
	 * @param id_usuario - Id do usuáario
	 * @return TRUE caso exista permissão
	 * @throws DaoException
	 * @throws ObjetoNaoEncontradoException
	 */
	public boolean getPermissaoPrograma(int id_usuario) throws DaoException, ObjetoNaoEncontradoException {
		// The program id is fixed, so this only answers for that program. A new DAO is built
		// instead of using objetoDao.
		return new PermissaoProgramaDAO().getPermissao(id_usuario, 2); //2- Id do programa
	}

}
