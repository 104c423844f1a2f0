/*
 * Small stand-in replacement for the Person class of the outside questionnaire engine, which
 * cannot be had. It only names the roles a person takes in a test session, as the program writes
 * them into PERSON.ROLE (AmbOS_Sitzung.getPersonId): the interviewer who runs the test, the topic
 * (the patient the test is about) and the proband who answers it.
 */
package entity;

public class Person
{
    public static final String INTERVIEWER = "INTERVIEWER";
    public static final String TOPIC = "TOPIC";
    public static final String PROBAND = "PROBAND";
}
