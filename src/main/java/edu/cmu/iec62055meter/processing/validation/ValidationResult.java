package edu.cmu.iec62055meter.processing.validation;

import edu.cmu.iec62055meter.processing.Result;
import edu.cmu.iec62055meter.processing.validation.error.ValidationError;
import edu.cmu.iec62055meter.processing.validation.state.ValidationState;

public class ValidationResult extends Result{

    public ValidationResult(ValidationState validationResult){
        super(validationResult,null);
    }

    public ValidationResult(ValidationState validationResult,ValidationError validationErrorCode){
        super(validationResult,validationErrorCode);
    }
}
