/*
 * Non-interruptible operation that signs the user in through the injected authentication provider,
 * using credentials set beforehand. It is owned by the library model, whose key it takes in
 * postConstruct.
 */
package org.renberia.publications.library.operation;

import javax.inject.Inject;

import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.library.model.LibraryModel;

/**
 * Signs the user in with the credentials given.
 */
public class SignIn extends Operation<Void> {

    @Inject AuthenticationProvider _authenticationProvider;
    @Inject LibraryModel _libraryModel;

    private String _userName;
    private String _password;

    @Inject
    public SignIn() {
        super(false);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        // Done here rather than in the constructor because the library model is injected as a
        // field only after construction.
        setOwner(_libraryModel);
    }

    public void setCredentials(String userName, String password) {
        _userName = userName;
        _password = password;
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.signIn(_userName, _password);
    }
}
