/*
 * Request bean naming a template string, a list of EmailRecipient entries for toRecipients and a
 * list of KeyValuePair parameters. Both lists are stored and returned by reference; nothing checks
 * that any recipient is present or that parameter keys are unique.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SendEmailRequest {
    private String template;
    private List<EmailRecipient> toRecipients;
    private List<KeyValuePair> parameters;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public List<EmailRecipient> getToRecipients() {
        return toRecipients;
    }

    public void setToRecipients(List<EmailRecipient> toRecipients) {
        this.toRecipients = toRecipients;
    }

    public List<KeyValuePair> getParameters() {
        return parameters;
    }

    public void setParameters(List<KeyValuePair> parameters) {
        this.parameters = parameters;
    }
}
