/*
 * Pairs a MessageGdr with a list of Message entries behind plain getters and setters. Java
 * serialization of an instance reaches both, so their types must be serializable too.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Message;
import daldalor.model.json.objects.MessageGdr;

import java.io.Serializable;
import java.util.List;

public class TBSGDRResponse implements Serializable
{
	private MessageGdr messagesGdr;
	private List<Message> referentielMessageGdr;

	public MessageGdr getMessagesGdr() {
		return messagesGdr;
	}

	public void setMessagesGdr(MessageGdr messagesGdr) {
		this.messagesGdr = messagesGdr;
	}

	public List<Message> getReferentielMessageGdr() {
		return referentielMessageGdr;
	}

	public void setReferentielMessageGdr(List<Message> referentielMessageGdr) {
		this.referentielMessageGdr = referentielMessageGdr;
	}

}
