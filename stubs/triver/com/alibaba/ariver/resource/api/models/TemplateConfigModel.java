/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.api.models;

/** The template a mini-app is instantiated from: {"templateId", "templateVersion", "appKey"}. */
public class TemplateConfigModel {
    private String templateId;
    private String templateVersion;
    private String appKey;

    /** A template config counts when it names its template. */
    public boolean isTemplateValid() {
        return templateId != null && !templateId.isEmpty();
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
