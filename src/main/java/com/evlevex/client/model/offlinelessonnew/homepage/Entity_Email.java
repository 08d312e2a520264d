/*
 * Holds mail sending settings (host, port, authentication flag, secure mode, account name and
 * password, charset, sender name and address) as plain fields with getters and setters and no
 * validation.
 */
package com.evlevex.client.model.offlinelessonnew.homepage;

public class Entity_Email {
    /**
     * Field names start with a capital, so the setters assign them without this. while their
     * parameters are lowercase; renaming a parameter to match its field would make the assignment
     * target the parameter instead.
     */
    private String Host;
    private int Port;
    /**
     * SMTPAuth uses the is prefix for its getter and defaults to false when never set; Port
     * defaults to 0.
     */
    private boolean SMTPAuth;
    private String SMTPSecure;
    private String Username;
    private String Password;
    private String CharSet;
    private String FromName;
    private String address;

    public String getHost() {
        return Host;
    }

    public void setHost(String host) {
        Host = host;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    public boolean isSMTPAuth() {
        return SMTPAuth;
    }

    public void setSMTPAuth(boolean SMTPAuth) {
        this.SMTPAuth = SMTPAuth;
    }

    public String getSMTPSecure() {
        return SMTPSecure;
    }

    public void setSMTPSecure(String SMTPSecure) {
        this.SMTPSecure = SMTPSecure;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCharSet() {
        return CharSet;
    }

    public void setCharSet(String charSet) {
        CharSet = charSet;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
