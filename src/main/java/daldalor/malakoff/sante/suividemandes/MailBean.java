package daldalor.malakoff.sante.suividemandes;

/**
 * One mail (letter or e-mail) of a request, as shown by MailsAdapter: its group header, its title
 * and date, then the personalised preamble (contenu1) and the mail body (contenu2).
 */
public class MailBean {

	private String groupe;
	private String titre;
	private String date;
	private String contenu1;
	private String contenu2;

	public MailBean(String groupe, String titre, String date,
			String destinataire, String contenu1, String contenu2) {
		this.groupe = groupe;
		this.titre = titre;
		this.date = date;
		this.contenu1 = contenu1;
		this.contenu2 = contenu2;
	}

	public String getGroupe() {
		return groupe;
	}

	public String getTitre() {
		return titre;
	}

	public String getDate() {
		return date;
	}

	public String getContenu1() {
		return contenu1;
	}

	public String getContenu2() {
		return contenu2;
	}
}
