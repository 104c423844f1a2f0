package brilario;
import java.util.Vector;

import store.GranteeIdentifier;
import store.ProductIdentifier;

/**
 * This classe represents a session in the therapeutic context
 */
public class AmbOS_Session implements GranteeIdentifier, ProductIdentifier {

	/**
	* Recomputes and stores the <code>AbrechnungsZiffer</code> of the held sessions
	* of the given patient, approval by approval, first for the patient's own
	* approvals and then for the approvals of the reference persons.
	* 
	*@param patient, the patient whose sessions get updated
	*/
	
	public void setAbrechnungsZifferBeiSitzungen(AmbOS_Patient patient){
		Vector bewilVec = patient.getPatientenBewilligungen(this);
		Vector mySitzungen = patient.getStattGefundeneETSitzunen(this);
		
			// With more than one approval, sessions are split into consecutive slices, one per
			// approval in vector order; with zero or one, every session is handled under each
			// approval.
			if(bewilVec.size()>1){
				int myInt=0;
				int i=0;
				int j=0;
			
				for(i=0;i<bewilVec.size(); i++){
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					// Must precede storing, since the stored number is computed with this patient
					// state.
					patient.setZustand(bewiArt);
					String abrechBewil = patBewill.getBewill_ziffer(this);
					int bewilStud = patBewill.getBewillSitzungAnzahl();
					System.out.println("Bewil-Std="+bewilStud);
					System.out.println("Sitzungen="+mySitzungen.size());
					int tmp = 0;
					// The slice starts where the previous approval stopped, e.g. 10 approved
					// sessions after 7 handled gives indices 7 to 16.
					bewilStud =bewilStud +myInt;
					for(j=myInt;j<bewilStud;j++){
						// The slice may run past the last session; such indices are skipped rather
						// than read.
						if(j<mySitzungen.size()){
							AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
							
								// The number is cleared before storing so the stored value is
								// recomputed from the state set above, not kept from an earlier
								// run.
								s.setAbrecnungsZiffer("");
								s.speicherAbrechnungsZiffer(this,patient);
								String abrech = s.getAbrecnungsZiffer(this);		
								System.out.println("abrechBewil="+abrechBewil);
								System.out.println("abrech="+abrech);
								if(abrechBewil.equals(abrech)){
									tmp=tmp+1;
									System.out.println("tmp="+tmp);
								}else{
									// session does not count for this approval, so the range grows by one
									bewilStud=bewilStud+1;
									System.out.println("bewilStud="+bewilStud);
								}
						}
						
					}
					// next approval continues with the first session not yet handled
					myInt=j;
					
				}
			}else{
				for( int i=0; i<bewilVec.size(); i++ ) {
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					for(int j=0;j<mySitzungen.size(); j++ ) {
						AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
						s.setAbrecnungsZiffer("");
						s.speicherAbrechnungsZiffer(this,patient);
					}
				}
				
			}
				
			// The reference persons' approvals reuse the same session list, so their slices start
			// again at the first session.
			bewilVec = patient.getBezugspersonBewilligungen(this);
		
			if(bewilVec.size()>1){
				int myInt=0;
				int i=0;
				int j=0;
			
				for(i=0;i<bewilVec.size(); i++){
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					String abrechBewil = patBewill.getBewill_ziffer(this);
					int bewilStud = patBewill.getBewillSitzungAnzahl();
					System.out.println("Bewil-Std="+bewilStud);
					System.out.println("Sitzungen="+mySitzungen.size());
					int tmp = 0;
					bewilStud =bewilStud +myInt;
					// The bound may grow inside the loop, so a session whose number differs from
					// the approval's does not use up one of its approved sessions.
					for(j=myInt;j<bewilStud;j++){
						if(j<mySitzungen.size()){
							AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
							
								s.setAbrecnungsZiffer("");
								s.speicherAbrechnungsZiffer(this,patient);
								String abrech = s.getAbrecnungsZiffer(this);		
								System.out.println("abrechBewil="+abrechBewil);
								System.out.println("abrech="+abrech);
								if(abrechBewil.equals(abrech)){
									tmp=tmp+1;
									System.out.println("tmp="+tmp);
								}else{
									// session does not count for this approval, so the range grows by one
									bewilStud=bewilStud+1;
									System.out.println("bewilStud="+bewilStud);
								}
						}
						
					}
					// next approval continues with the first session not yet handled
					myInt=j;
					
				}
			}else{
				for( int i=0; i<bewilVec.size(); i++ ) {
					AmbOS_Patient_Bewilligung patBewill = (AmbOS_Patient_Bewilligung) bewilVec.elementAt(i);
					String bewiArt =  patBewill.getBewillArt();
					
					patient.setZustand(bewiArt);
					for(int j=0;j<mySitzungen.size(); j++ ) {
						AmbOS_Sitzung s = (AmbOS_Sitzung) mySitzungen.elementAt(j);
						s.setAbrecnungsZiffer("");
						s.speicherAbrechnungsZiffer(this,patient);
					}
				}
				
			}
				
			// The patient is left in the state of the last approval handled.
			return;
	}
}
