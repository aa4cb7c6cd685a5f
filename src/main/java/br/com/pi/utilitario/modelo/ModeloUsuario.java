/*
 * Model for Usuario, backed by a UsuarioDAO passed to ModeloGenerico; the constructor is private,
 * so callers reach the single instance that getInstancia creates on its first call.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.UsuarioDAO;
import br.com.pi.utilitario.dominio.Usuario;

/**
 * Classe de Modelo para o objeto Usuario
 *
 */
public class ModeloUsuario extends ModeloGenerico<Usuario> {
	// Atributos estáticos
	private static ModeloUsuario instancia = null;

	public static ModeloUsuario getInstancia() {
		if (instancia == null) {
			instancia = new ModeloUsuario();
			return instancia;
		} else {
			return instancia;
		}
	}

	/**
	 * Construtor
	 */
	private ModeloUsuario() {
		super(new UsuarioDAO());
	}
}
