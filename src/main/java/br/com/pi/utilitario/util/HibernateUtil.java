package br.com.pi.utilitario.util;

import br.com.pi.util.Cripto;
import br.com.pi.util.Log;

import java.io.File;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * <PRE>
 * Classe utilitária responsável por fornecer a sessão e os dados de conexão com o banco de dados.
 * </PRE>
 */
public final class HibernateUtil {
	// Fábrica de sessões criada a partir da configuração do hibernate
	private static SessionFactory sessionFactory;
	// Parâmetros de conexão: extraídos do arquivo de configuração
	private static String url = null;
	private static String usuario = null;
	private static String senha = null;

	private static Session sessaoAtual;

	/**
	 * Bloco para inicializar a configuração do hibernate.
	 */
	static {
		// Any failure here surfaces as ExceptionInInitializerError, and after that the class
		// cannot be used for the rest of the run.
		try {
			carregarConfiguration();
		}
		catch (HibernateException excecao) {
			Log.info(HibernateUtil.class, "Falha na criação da SessionFactory em HibernateUtil: " + excecao.getMessage());
			throw new ExceptionInInitializerError(excecao);
		}
		sessaoAtual = null;
	}

	/**
	 * Obtém a sessão com o banco de dados do sistema utilizada, por meio do objeto Session. Caso já
	 * exista uma sessão aberta, ela é retornada; caso contrário, uma nova é criada.
	 * 
	 * @return Session A sessão com o banco de dados
	 */
	public static synchronized Session sessaoAtual() {
		// One static session is shared by every caller and thread. A new one is opened only when
		// none exists or the last one was closed; synchronized, so two threads cannot both open one.
		if (sessaoAtual == null || !sessaoAtual.isOpen()) {
			sessaoAtual = sessionFactory.openSession();
		}
		return sessaoAtual;
	}

	// Fecha a sessão atual e a SessionFactory
	public static void fechaSessao() {
		if (sessaoAtual != null) {
			sessaoAtual.close();
		}

		// The factory is closed as well, so sessaoAtual() cannot open sessions after this call.
		sessionFactory.close();
	}

	public static String getNomeBancoDeDados() {
		return url.split("/")[3];
	}

	public static String getIpServidor() {
		String ipServidor = url.split("/")[2];
		return ipServidor.split(":")[0];
	}

	public static String getUsuarioBancoDeDados() {
		return usuario;
	}

	public static String getPortaBancoDeDados() {
		// split(":") gives ["jdbc", "driver", "//host", "5432/banco"]. The URL must state a port,
		// or index 3 is missing.
		String porta = url.split(":")[3];
		return porta.split("/")[0];
	}

	public static String getUrl() {
		return url;
	}

    public static Configuration carregarConfiguration() {
    	// The file is resolved against the working directory.
    	File file = new File("hibernate.cfg.xml");
		
		Configuration cfg = new Configuration().configure(file);
		
		url = cfg.getProperty("hibernate.connection.url");
		usuario = cfg.getProperty("hibernate.connection.username");
		// The password must be decrypted and written back before buildSessionFactory, or the
		// connection would use the encrypted text.
		senha = Cripto.decriptarSenha(cfg.getProperty("hibernate.connection.password"));
		
    	// Substitui a senha criptografada do arquivo pela senha decriptada
        cfg.setProperty("hibernate.connection.password", senha);
        
        sessionFactory = cfg.buildSessionFactory();
        
        return cfg;
	}
}
