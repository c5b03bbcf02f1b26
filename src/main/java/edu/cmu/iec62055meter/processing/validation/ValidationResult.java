/*
 * Wraps a validation state and an optional validation error in a Result. The one-argument
 * constructor passes null as the error, for results that carry no error.
 */
package edu.cmu.iec62055meter.processing.validation;

import edu.cmu.iec62055meter.processing.Result;
import edu.cmu.iec62055meter.processing.validation.error.ValidationError;
import edu.cmu.iec62055meter.processing.validation.state.ValidationState;

public class ValidationResult extends Result{

    public ValidationResult(ValidationState validationState){
        super(validationState,null);
    }

    public ValidationResult(ValidationState validationState,ValidationError validationErrorCode){
        super(validationState,validationErrorCode);
    }
}
